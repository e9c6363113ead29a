package crystal.app.studio.blockwifi.Activities;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.host.WifiHelper;
import crystal.app.studio.blockwifi.R;

/**
 * Lists the current Wi-Fi connection's details, one "Label: value" line each.
 */
public class WifiInfoActivity extends AppCompatActivity {

    public TextView ssidText;
    public TextView bssidText;
    public TextView ipText;
    public TextView macText;
    public TextView gatewayText;
    public TextView netmaskText;
    public TextView linkSpeedText;
    public TextView frequencyText;
    public TextView signalText;
    public WifiHelper wifiHelper;
    public Context context;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifiinfo_activity);
        context = this;

        IpInformation.toolbar = findViewById(R.id.toolbar);
        IpInformation.toolbarText = (TextView) findViewById(R.id.toolbarText);
        IpInformation.toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(IpInformation.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ssidText = findViewById(R.id.ssidText);
        bssidText = findViewById(R.id.bssidText);
        ipText = findViewById(R.id.ipText);
        macText = findViewById(R.id.macText);
        gatewayText = findViewById(R.id.gatewayText);
        netmaskText = findViewById(R.id.netmaskText);
        linkSpeedText = findViewById(R.id.linkSpeedText);
        frequencyText = findViewById(R.id.frequencyText);
        signalText = findViewById(R.id.signalText);
        wifiHelper = new WifiHelper(context);

        showInfo();
    }

    /** Reads everything again; a value that cannot be read shows as "Unknown". */
    public void showInfo() {
        WifiInfo info = wifiHelper.getConnectionInfo();
        String ssid = "Unknown";
        String bssid = "Unknown";
        String linkSpeed = "Unknown";
        String frequency = "Unknown";
        String signal = "Unknown";
        if (info != null) {
            ssid = Wifi_Signal_Activity.stripQuotes(info.getSSID());
            if (info.getBSSID() != null) {
                bssid = info.getBSSID();
            }
            linkSpeed = info.getLinkSpeed() + " Mbps";
            frequency = info.getFrequency() + " MHz";
            signal = info.getRssi() + " dBm";
        }

        String mac;
        try {
            mac = wifiHelper.getMacAddress();
        } catch (Exception e) {
            // SocketException / UnknownHostException, or no interface holding the Wi-Fi address.
            mac = "Unknown";
        }

        String gateway = "Unknown";
        String netmask = "Unknown";
        DhcpInfo dhcp = wifiHelper.getWifiManager().getDhcpInfo();
        if (dhcp != null) {
            gateway = wifiHelper.getGatewayAddress();
            netmask = Formatter.formatIpAddress(dhcp.netmask);
        }

        ssidText.setText("SSID: " + ssid);
        bssidText.setText("BSSID: " + bssid);
        ipText.setText("IP: " + WifiHelper.getIpAddressString(context));
        macText.setText("MAC: " + mac);
        gatewayText.setText("Gateway: " + gateway);
        netmaskText.setText("Netmask: " + netmask);
        linkSpeedText.setText("Link speed: " + linkSpeed);
        frequencyText.setText("Frequency: " + frequency);
        signalText.setText("Signal: " + signal);
    }
}
