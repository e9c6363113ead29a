package crystal.app.studio.blockwifi.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;

import crystal.app.studio.blockwifi.R;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;

import h.b.k.g_2;
import h.b.k.h_2;

import i.c.d.i_2;

import app.listeners.IpInfoSettingsClickListener;
import app.wifi.tools.shared.network.IpApiResponse;
import app.wifi.tools.shared.network.IpApiService;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executor;

import n.z;

import q.a0;
import q.b0;
import q.c0;
import q.e;
import q.f;
import q.t;
import q.x;


/**
 * Screen listing public and local network details. The public address comes from PublicIpTask and
 * the location data from fetchGeoInfo.
 */
public class IpInformation extends h_2 {

    public WifiManager wifiManager;
    public Context context;
    /**
     * Static, and also assigned by IpHostConverter, so these fields refer to the views of
     * whichever of the two screens ran onCreate last.
     */
    public static Toolbar toolbar;
    public RelativeLayout adContainer;
    public PublicIpTask publicIpTask;
    public MenuItem refreshItem;
    public static TextView toolbarText;
    public ProgressBar progressBar;
    public String shareText;
    public TextView ipView, orgView, signalView, speedView, cityView, regionView,
            countryView, timeZoneView, coordinatesView, ssidView, hostView,
            internalIpView, macView, broadcastView, maskView, gatewayView,
            dnsPrimaryView, dnsSecondaryView, localhostView, frequencyView,
            bssidView, leaseView, serverView, connectionTypeView, typeView,
            networkIdView;
    public g_2 permissionDialog;


    //Values
    public String macValue, maskValue, ipAddress, broadcastValue, gatewayValue,
            dnsPrimaryValue, dnsSecondaryValue, leaseValue, bssidValue, serverValue,
            connectionType, typeValue, frequencyValue, networkIdValue;
    public String localhostValue, ssidValue, signalValue, speedValue, internalIpValue;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onBackPressed() {
        M.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_information_activity);
        adContainer = findViewById(R.id.adView);

        i.c.b.a.a.h_2 adView = new i.c.b.a.a.h_2(this);
        adView.setAdSize(i.c.b.a.a.f.h);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        i.c.b.a.a.e.a requestBuilder = new i.c.b.a.a.e.a();
        adView.a(new i.c.b.a.a.e(requestBuilder));

        if (adContainer != null) {
            adContainer.removeAllViews();

        }
        adContainer.addView(adView);

        context = this;
        toolbar = findViewById(R.id.toolbar);
        toolbarText = findViewById(R.id.toolbarText);
        toolbar.setNavigationIcon(R.drawable.back);
        z(toolbar);
        u().m(true);
        u().o("");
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
            // Only request code 112 is handled; any other code goes to the superclass alone.
            switch (requestCode) {
                case 112: {
                    boolean showRationale = false;

                    for (int i = 0; i < permissions.length; ++i) {
                        String permission = permissions[i];
                        int grantResult = grantResults[i];

                        if (grantResult == PackageManager.PERMISSION_DENIED) {
                            // Before API 23 there is no runtime rationale, so every denial there
                            // leads to the settings prompt.
                            boolean showRationale2 = Build.VERSION.SDK_INT >= 23 ? shouldShowRequestPermissionRationale(permission) : false;
                            if (showRationale2) {
                                showRationale = true;
                            } else {
                                // For a denial with no rationale offered, the settings prompt is
                                // built and stored in permissionDialog, and the loop stops at this
                                // permission.
                                g_2.a builder = new g_2.a(this);
                                AlertController.b bld = builder.a;
                                bld.f = "This application requires permission. Please ensure that this is enabled in settings, then press the back button to continue ";
                                bld.m = false;
                                IpInfoSettingsClickListener dialogInterface = new IpInfoSettingsClickListener(this);
                                bld.g = "OK";
                                bld.h = dialogInterface;
                                permissionDialog = builder.b();
                                break;
                            }
                        }
                    }

                    // If any denied permission still allows a rationale, the whole set is
                    // requested again under the same code.
                    if (showRationale) {
                        h.i.d.a.d(this, permissions, 112);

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
        refreshItem = menu.findItem(R.id.ip_refresh);
        // Loading starts here rather than in onCreate because PublicIpTask.onPreExecute uses
        // refreshItem, which exists only after the menu is inflated. It runs again each time the
        // menu is created.
        loadIpInfo();
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.ip_refresh:
                try {
                    // PublicIpTask disables the item while it runs, so repeated taps do not start
                    // parallel loads.
                    if (refreshItem.isEnabled()) {
                        loadIpInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.ip_share:
                try {
                    // Any value not yet filled in appears as the text "null" in the shared
                    // message.
                    shareText = "IP Tools \n" + "IP: " + ipAddress + "\n" + "Speed: " + speedValue + "\n" +
                            "Frequency: " + frequencyValue + "\n" + "Connection Type: " +
                            connectionType + "\n" + "Internal IP: " + internalIpValue + "\n" +
                            "MAC Address: " + macValue + "\n" + "Signal: " + signalValue + "\n" +
                            "Host: " + ipAddress + "\n" + "Country: " + null + "\n" +
                            "TimeZone: " + null + "\n" + "Region: " + null +
                            "\n" + "City: " + null + "\n" +
                            "Coordinates: " + connectionType + "\n" + "Latitude: " +
                            null + "\n" + "Longitude: " + null + "\n" + "SSID: " +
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

                    // A negative request code means no result is delivered back, so this behaves
                    // like a plain startActivity.
                    startActivityForResult(Intent.createChooser(sendIntent, "Share via"), -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void loadIpInfo() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        if (isConnected) {
            if (isConnected) {
                if (toolbar != null)
                    toolbarText.setText("IP Information");
                publicIpTask = new PublicIpTask();
                // The thread pool executor lets this task run alongside other AsyncTasks instead
                // of waiting in the default serial queue.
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
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }
        } else Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

    }

    @SuppressLint("StaticFieldLeak")
    public class PublicIpTask extends AsyncTask<Void, Void, Boolean> {
        public String publicIp = "";

        @Override
        public void onPreExecute() {
            try {
                // The failure callback in fetchGeoInfo re-enables the item and restores its icon.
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
                z client = new z();
                n.c0.a builder = new n.c0.a();
                String urlString = "https://api.ipify.org/";
                builder.f(urlString);
                n.c0 request = builder.a();

                n.b0 call = (n.b0) client.a(request);
                // The body is trimmed so trailing whitespace or a newline does not reach the
                // views.
                publicIp = call.a().O.t().trim();
            } catch (Exception e) {
                // Any failure of the first service falls back to a second plain-text service.
                try {
                    p.b.f.c connection = (p.b.f.c) i.c.b.a.b.l.d.t("http://checkip.amazonaws.com/");
                    connection.c(true);

                    String ipString = connection.b().S("body").k();
                    publicIp = ipString.trim();

                } catch (IOException e1) {
                    // An I/O failure on the fallback leaves publicIp empty. Any other error
                    // returns FALSE, which onPostExecute does not check either.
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
                fetchGeoInfo(publicIp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the HTTP client, converters and service proxy anew on every call. The ip argument is
     * only recorded and logged, never sent.
     */
    public void fetchGeoInfo(final String ip) {
        c0.a builder = new c0.a();
        String url = "http://ip-api.com/";
        builder.b(url);

        i_2 gson = new i_2();
        builder.a(new q.h0.a.a(gson));

        // Build the Retrofit instance.
        if (builder.b == null) {
            throw new IllegalStateException("Base URL required.");
        }
        z okHttpClient = new z();
        Executor callbackExecutor = builder.a.a();
        // Caller-supplied call adapters come before the default one, so they are matched first.
        ArrayList callAdapterFactories = new ArrayList<>(builder.d);
        x platform = builder.a;
        q.i_2 defaultCallAdapterFactory = new q.i_2(callbackExecutor);
        callAdapterFactories.addAll(platform.a
                ? Arrays.asList(new e.a[]{q.g_2.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));
        // Order is the built-in converter, then the Gson converter, then t.a when platform.a is
        // true. The capacity matches that count, for example 1 + 1 + 1 = 3 with one added
        // converter and the flag set.
        ArrayList converterFactories = new ArrayList<>(builder.c.size() + 1 + (builder.a.a ? 1 : 0));
        converterFactories.add(new q.c());
        converterFactories.addAll(builder.c);
        converterFactories.addAll(builder.a.a ? Collections.singletonList(t.a) : Collections.emptyList());
        c0 retrofit = new c0(okHttpClient, builder.b, Collections.unmodifiableList(converterFactories),
                Collections.unmodifiableList(callAdapterFactories), callbackExecutor, false);

        // Validate the service interface and create its proxy.
        if (!IpApiService.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // Walks the interface and all its superinterfaces breadth-first. A type parameter anywhere
        // rejects the whole service.
        ArrayDeque deque = new ArrayDeque<>(1);
        deque.add(IpApiService.class);
        while (!deque.isEmpty()) {
            Class candidate = (Class) deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != IpApiService.class) {
                    message.append(" which is an interface of ");
                    message.append(IpApiService.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        if (retrofit.g) {
            x currentPlatform = x.c;
            for (Method method : IpApiService.class.getDeclaredMethods()) {
                if (!(currentPlatform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.a(method);
                }
            }
        }
        // Every IpApiService method call goes through this dynamic proxy to b0.
        IpApiService client = (IpApiService) Proxy.newProxyInstance(IpApiService.class.getClassLoader(),
                new Class[]{IpApiService.class}, new b0(retrofit, IpApiService.class));

        Log.i("ip", "getHeroes: " + ip);
        Log.e("Public IP", ip);
        try {
            // Only the path segment is passed, so the service answers for the address the request
            // arrives from, not for ip.
            String type = "json/";
            client.getIpInfo(type).B(new f<IpApiResponse>() {
                @Override
                public void a(q.d<IpApiResponse> call, a0<IpApiResponse> response) {
                    try {
                        ipAddress = ip;
                        // The body is never shown; the resulting exception is only logged.
                        throw new NullPointerException();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void b(q.d<IpApiResponse> call, Throwable t) {
                    // the network call was a failure
                    refreshItem.setEnabled(true);
                    refreshItem.setIcon(R.drawable.ic_action_refresh);
                    progressBar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
