package crystal.app.studio.blockwifi.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import crystal.app.studio.blockwifi.R;

/**
 * Shows the connected Wi-Fi network's name and signal, refreshed on every RSSI change broadcast.
 */
public class Wifi_Signal_Activity extends AppCompatActivity {

    public TextView ssidText;
    public TextView signalText;
    public TextView levelText;
    public WifiManager wifiManager;
    public ConnectivityManager connectivityManager;
    public BroadcastReceiver rssiReceiver;
    public Context context;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_signal_activity);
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
        signalText = findViewById(R.id.signalText);
        levelText = findViewById(R.id.levelText);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        rssiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                updateSignal();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(rssiReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
        updateSignal();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(rssiReceiver);
    }

    /** Re-reads the connection; shows R.string.noWifiConnection when Wi-Fi is not connected. */
    public void updateSignal() {
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        WifiInfo info = wifiManager.getConnectionInfo();
        if (wifi == null || !wifi.isConnected() || info == null) {
            ssidText.setText(getString(R.string.noWifiConnection));
            signalText.setText("");
            levelText.setText("");
            return;
        }
        int rssi = info.getRssi();
        ssidText.setText(stripQuotes(info.getSSID()));
        signalText.setText(rssi + " dBm");
        // Five levels, 0 (weakest) to 4.
        levelText.setText("Level: " + WifiManager.calculateSignalLevel(rssi, 5) + "/4");
    }

    /** WifiInfo reports a UTF-8 SSID wrapped in double quotes, e.g. "\"Home\"". */
    public static String stripQuotes(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
