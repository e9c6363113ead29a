/*
 * Shows the device's public IP with the geolocation data from an IpApiService request, next to the
 * current Wi-Fi link and DHCP details, and can share all of it as plain text. Loading starts in
 * onCreateOptionsMenu, once refreshItem exists. loadIpInfo runs PublicIpTask, which gets the
 * public address from ipify or else checkip and hands it to fetchGeoInfo. Its Retrofit callback
 * runs on the main thread and calls showInfo, which fills the views and the value fields that the
 * share action reads. refreshItem is disabled while a load runs and turned back on after a
 * successful showInfo or a network failure.
 */
package crystal.app.studio.blockwifi.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import crystal.app.studio.blockwifi.R;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import app.listeners.IpInfoSettingsClickListener;
import app.wifi.tools.shared.network.IpApiResponse;
import app.wifi.tools.shared.network.IpApiService;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


public class IpInformation extends AppCompatActivity {

    public WifiManager wifiManager;
    public Context context;
    /**
     * Static so that IpHostConverter can assign it too; each screen's onCreate points it at that
     * screen's own view.
     */
    public static Toolbar toolbar;
    public RelativeLayout adContainer;
    /**
     * Holds the latest load; a new task is created for every load.
     */
    public PublicIpTask publicIpTask;
    /**
     * Set in onCreateOptionsMenu. PublicIpTask, fetchGeoInfo and showInfo use it to block repeat
     * refreshes, so no load may begin before the menu exists.
     */
    public MenuItem refreshItem;
    /**
     * Shared between screens in the same way as toolbar.
     */
    public static TextView toolbarText;
    public ProgressBar progressBar;
    public String shareText;
    public TextView ipView, orgView, signalView, speedView, cityView, regionView,
            countryView, timeZoneView, coordinatesView, ssidView, hostView,
            internalIpView, macView, broadcastView, maskView, gatewayView,
            dnsPrimaryView, dnsSecondaryView, localhostView, frequencyView,
            bssidView, leaseView, serverView, connectionTypeView, typeView,
            networkIdView;
    public AlertDialog permissionDialog;


    //Values
    public String macValue, maskValue, ipAddress, broadcastValue, gatewayValue,
            dnsPrimaryValue, dnsSecondaryValue, leaseValue, bssidValue, serverValue,
            connectionType, typeValue, frequencyValue, networkIdValue;
    /**
     * These fields and the ones above are written by showInfo (ipAddress by fetchGeoInfo's
     * callback) and read by the share action. Before the first answer they are null, and string
     * concatenation prints null as "null".
     */
    public String localhostValue, ssidValue, signalValue, speedValue, internalIpValue, latitude, longitude;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_information_activity);
        adContainer = findViewById(R.id.adView);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        adView.loadAd(requestBuilder.build());

        if (adContainer != null) {
            adContainer.removeAllViews();

        }
        adContainer.addView(adView);

        context = this;
        toolbar = findViewById(R.id.toolbar);
        toolbarText = findViewById(R.id.toolbarText);
        toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        progressBar = findViewById(R.id.progressbbar);
        ipView = findViewById(R.id.ip);
        orgView = findViewById(R.id.txtOrg);
        signalView = findViewById(R.id.txtSignal);
        speedView = findViewById(R.id.txtSpeed);
        cityView = findViewById(R.id.txtCity);
        regionView = findViewById(R.id.txtRegion);
        countryView = findViewById(R.id.txtCountry);
        timeZoneView = findViewById(R.id.txtTimeZone);
        coordinatesView = findViewById(R.id.txtCoordinates);
        ssidView = findViewById(R.id.txtSSID);
        hostView = findViewById(R.id.txtHost);
        internalIpView = findViewById(R.id.txtInternalIp);
        macView = findViewById(R.id.txtMacAd);
        broadcastView = findViewById(R.id.txtBroadcast);
        maskView = findViewById(R.id.txtMask);
        gatewayView = findViewById(R.id.txtGateway);
        dnsPrimaryView = findViewById(R.id.txtDnso);
        dnsSecondaryView = findViewById(R.id.txtDnst);
        localhostView = findViewById(R.id.txtLocalhost);
        frequencyView = findViewById(R.id.txtFrequency);
        bssidView = findViewById(R.id.txtBssid);
        leaseView = findViewById(R.id.txtLeasae);
        serverView = findViewById(R.id.txtServerAd);
        connectionTypeView = findViewById(R.id.txtConnectionType);
        typeView = findViewById(R.id.txttype);
        networkIdView = findViewById(R.id.txtnid);
        // The Wi-Fi service comes from the application context; showInfo reads its connection and
        // DHCP info.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Only request code 112 is handled. A denied permission whose rationale should still
            // be shown marks the set for another request. A denied permission the system no longer
            // asks about opens a dialog pointing to settings and ends the scan.
            switch (requestCode) {
                case 112: {
                    boolean showRationale = false;

                    // Relies on permissions and grantResults having the same length, as the
                    // framework delivers them.
                    for (int i = 0; i < permissions.length; ++i) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];

                        if (grantResult == PackageManager.PERMISSION_DENIED) {
                            // Below Android M there is no runtime rationale, so a denial there
                            // takes the settings-dialog path.
                            boolean showPermissionRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? shouldShowRequestPermissionRationale(permission) : false;
                            if (showPermissionRationale) {
                                showRationale = true;
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage("This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ");
                                builder.setCancelable(false);
                                builder.setPositiveButton("OK", new IpInfoSettingsClickListener(this));
                                permissionDialog = builder.show();
                                // This break leaves the for loop, not the switch. Later
                                // permissions go unchecked, but a rationale flagged earlier still
                                // triggers the re-request below.
                                break;
                            }
                        }
                    }

                    if (showRationale) {
                        // Requests the whole original set again under the same code, so the answer
                        // returns to this method.
                        ActivityCompat.requestPermissions(this, permissions, 112);

                    }

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ipinfo_menu, menu);
        // refreshItem must be set before loadIpInfo, because PublicIpTask.onPreExecute disables
        // it. The first load therefore starts when the menu is created.
        refreshItem = menu.findItem(R.id.ip_refresh);
        loadIpInfo();
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.ip_refresh:
                try {
                    // A disabled item means a load is still running, so the tap is ignored instead
                    // of starting a second task.
                    if (refreshItem.isEnabled()) {
                        loadIpInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.ip_share:
                try {
                    // Country, time zone, region and city are read from the views; the other
                    // values come from fields that showInfo and fetchGeoInfo's callback stored.
                    shareText = "IP Tools \n" + "IP: " + ipAddress + "\n" + "Speed: " + speedValue + "\n" +
                            "Frequency: " + frequencyValue + "\n" + "Connection Type: " +
                            connectionType + "\n" + "Internal IP: " + internalIpValue + "\n" +
                            "MAC Address: " + macValue + "\n" + "Signal: " + signalValue + "\n" +
                            "Host: " + ipAddress + "\n" + "Country: " + countryView.getText() + "\n" +
                            "TimeZone: " + timeZoneView.getText() + "\n" + "Region: " + regionView.getText() +
                            "\n" + "City: " + cityView.getText() + "\n" +
                            "Coordinates: " + latitude + ", " + longitude + "\n" + "Latitude: " +
                            latitude + "\n" + "Longitude: " + longitude + "\n" + "SSID: " +
                            ssidValue + "\n" + "BSSID: " + bssidValue + "\n" +
                            "Lease Duration: " + leaseValue + "\n" + "Serer Address: " +
                            serverValue + "\n" + "Broadcast Address: " + broadcastValue
                            + "\n" + "DNS (1) Address: " + dnsPrimaryValue + "\n" +
                            "DNS (2) Address: " + dnsSecondaryValue + "\n" + "Mask: " + maskValue + "\n" +
                            "Gateway: " + gatewayValue + "\n" + "Localhost: " + localhostValue + "\n" +
                            "Type: " + typeValue + "\n" + "Network ID: " +
                            networkIdValue;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                    // A negative request code starts the chooser without delivering a result to
                    // onActivityResult.
                    startActivityForResult(Intent.createChooser(sendIntent, "Share via"), -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts one PublicIpTask when ConnectivityReceiver reports a connection; otherwise it only
     * shows a toast and the views keep their last values.
     */
    public final void loadIpInfo() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (isConnected) {
            if (isConnected) {
                if (toolbar != null)
                    toolbarText.setText("IP Information");
                publicIpTask = new PublicIpTask();
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queueing behind them on the serial default executor.
                publicIpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                try {
                    if (toolbar != null)
                        toolbarText.setText("IP Information");
                    orgView.setText("N/A");
                    ipView.setText("N/A");
                    cityView.setText("N/A");
                    regionView.setText("N/A");
                    countryView.setText("N/A");
                    timeZoneView.setText("N/A");
                    hostView.setText("N/A");
                    ipView.setText("N/A");
                    signalView.setText("N/A");
                    speedView.setText("N/A");
                    ssidView.setText("N/A");
                    hostView.setText("N/A");
                    internalIpView.setText("N/A");
                    macView.setText("N/A");
                    broadcastView.setText("N/A");
                    maskView.setText("N/A");
                    gatewayView.setText("N/A");
                    dnsPrimaryView.setText("N/A");
                    dnsSecondaryView.setText("N/A");
                    leaseView.setText("N/A");
                    bssidView.setText("N/A");
                    serverView.setText("N/A");
                    typeView.setText("N/A");
                    localhostView.setText("N/A");
                    frequencyView.setText("N/A");
                    networkIdView.setText("N/A");
                    coordinatesView.setText("Latitude: 0.0\n" + "Longitude: 0.0");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

    }

    @SuppressLint("StaticFieldLeak")
    public class PublicIpTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Empty until doInBackground stores an answer, and it stays empty when both sources fail.
         * fetchGeoInfo receives it either way.
         */
        public String publicIp = "";

        @Override
        public void onPreExecute() {
            try {
                // Disabling the item here blocks a second refresh until onFailure or showInfo
                // turns it back on. A failure here is caught, so the progress bar is still shown.
                refreshItem.setEnabled(false);
                refreshItem.setIcon(R.drawable.ic_clear_black_24dp);
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                String urlString = "https://api.ipify.org/";
                builder.url(urlString);
                Request request = builder.build();

                okhttp3.Call call = client.newCall(request);
                // Any failure of this request, including a missing body, falls through to the
                // second source below.
                publicIp = call.execute().body().string().trim();
            } catch (Exception e) {
                try {
                    org.jsoup.Connection connection = org.jsoup.Jsoup.connect("http://checkip.amazonaws.com/");
                    connection.ignoreContentType(true);

                    // The plain-text answer is parsed as HTML, so the address is read back as the
                    // text of the body element and trimmed.
                    String ipString = connection.get().select("body").text();
                    publicIp = ipString.trim();

                } catch (IOException e1) {
                    publicIp = "";
                    e1.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    return Boolean.FALSE;
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean result) {
            try {
                // The task's Boolean result is not checked; publicIp is passed on as it stands.
                fetchGeoInfo(publicIp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new Retrofit client for ip-api.com on each call and requests the "json/" path. ip
     * is not part of the request; it is only stored as ipAddress when the answer arrives.
     */
    public void fetchGeoInfo(final String ip) {
        String url = "http://ip-api.com/";
        Gson gson = new Gson();
        OkHttpClient okHttpClient = new OkHttpClient();
        // Callbacks run on the main looper, where the views below may be changed.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        IpApiService client = new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient).callbackExecutor(mainHandler::post).build().create(IpApiService.class);

        Log.i("ip", "getHeroes: " + ip);
        Log.e("Public IP", ip);
        try {
            String type = "json/";
            client.getIpInfo(type).enqueue(new Callback<IpApiResponse>() {
                @Override
                public void onResponse(Call<IpApiResponse> call, Response<IpApiResponse> response) {
                    try {
                        // Retrofit also delivers HTTP error statuses here, with a null body. Any
                        // exception from showInfo is only printed.
                        ipAddress = ip;
                        showInfo(response.body());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<IpApiResponse> call, Throwable t) {
                    // the network call was a failure
                    refreshItem.setEnabled(true);
                    // Puts back the refresh icon and hides the progress bar; the views keep
                    // whatever they showed before.
                    refreshItem.setIcon(R.drawable.ic_action_refresh);
                    progressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the answer of ip-api and the current Wi-Fi connection's details, then ends the load.
     */
    public void showInfo(IpApiResponse info) {
        // lat and lon are converted to text once and reused in the coordinates view and the share
        // text.
        latitude = String.valueOf(info.lat);
        longitude = String.valueOf(info.lon);
        ipView.setText(info.query);
        orgView.setText(info.org);
        cityView.setText(info.city);
        regionView.setText(info.regionName);
        countryView.setText(info.country);
        timeZoneView.setText(info.timezone);
        coordinatesView.setText("Latitude: " + latitude + "\n" + "Longitude: " + longitude);

        // Both Wi-Fi objects are read when the geolocation answer arrives, so they describe the
        // link at that moment rather than when the load started.
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        // getRssi gives dBm, getLinkSpeed gives Mbps and getFrequency gives MHz, which is why
        // those units are appended.
        signalValue = wifiInfo.getRssi() + " dBm";
        speedValue = wifiInfo.getLinkSpeed() + " Mbps";
        ssidValue = wifiInfo.getSSID();
        bssidValue = wifiInfo.getBSSID();
        // Formatter.formatIpAddress reads the int in the little-endian order WifiManager uses, so
        // the lowest byte prints first.
        internalIpValue = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        macValue = wifiInfo.getMacAddress();
        // Every host bit set on the network address
        broadcastValue = Formatter.formatIpAddress((dhcpInfo.ipAddress & dhcpInfo.netmask) | ~dhcpInfo.netmask);
        maskValue = Formatter.formatIpAddress(dhcpInfo.netmask);
        gatewayValue = Formatter.formatIpAddress(dhcpInfo.gateway);
        dnsPrimaryValue = Formatter.formatIpAddress(dhcpInfo.dns1);
        dnsSecondaryValue = Formatter.formatIpAddress(dhcpInfo.dns2);
        // leaseDuration is a count of seconds.
        leaseValue = dhcpInfo.leaseDuration + " s";
        serverValue = Formatter.formatIpAddress(dhcpInfo.serverAddress);
        frequencyValue = wifiInfo.getFrequency() + " MHz";
        // Localhost, type and connection type are fixed texts, not values read from the device.
        localhostValue = "127.0.0.1";
        typeValue = "IPv4";
        connectionType = "WiFi";
        networkIdValue = String.valueOf(wifiInfo.getNetworkId());

        signalView.setText(signalValue);
        speedView.setText(speedValue);
        ssidView.setText(ssidValue);
        bssidView.setText(bssidValue);
        hostView.setText(ipAddress);
        internalIpView.setText(internalIpValue);
        macView.setText(macValue);
        broadcastView.setText(broadcastValue);
        maskView.setText(maskValue);
        gatewayView.setText(gatewayValue);
        dnsPrimaryView.setText(dnsPrimaryValue);
        dnsSecondaryView.setText(dnsSecondaryValue);
        leaseView.setText(leaseValue);
        serverView.setText(serverValue);
        frequencyView.setText(frequencyValue);
        localhostView.setText(localhostValue);
        typeView.setText(typeValue);
        connectionTypeView.setText(connectionType);
        networkIdView.setText(networkIdValue);

        // Reached only when every step above succeeds; this is where a successful load releases
        // the refresh item.
        progressBar.setVisibility(View.GONE);
        refreshItem.setEnabled(true);
        refreshItem.setIcon(R.drawable.ic_action_refresh);
    }

}
