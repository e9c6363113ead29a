/*
 * Network dashboard that shows the local, external and gateway addresses and opens one tool screen
 * per icon, some followed by an interstitial. The external address is fetched off the main thread
 * by PublicIpTask. Its onPostExecute calls updateNetworkInfo, which reads the mobile and Wi-Fi
 * state and fills the three labels. A task starts in onCreate and again whenever a connectivity
 * change reaches onNetworkConnectionChanged, which works because onResume stores this activity in
 * ConnectivityReceiver.listener. onResume also rebuilds both interstitials, which the click
 * handlers show only when ready. The receiver is released by the back path or by onDestroy,
 * whichever runs first.
 */
package crystal.app.studio.blockwifi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import crystal.app.studio.blockwifi.Activities.DnsLookup;
import crystal.app.studio.blockwifi.Activities.HomeActivity;
import crystal.app.studio.blockwifi.Activities.IpCalculator;
import crystal.app.studio.blockwifi.Activities.IpHostConverter;
import crystal.app.studio.blockwifi.Activities.IpInformation;
import crystal.app.studio.blockwifi.Activities.Ping;
import crystal.app.studio.blockwifi.Activities.PortScanner;
import crystal.app.studio.blockwifi.Activities.Router_Page;
import crystal.app.studio.blockwifi.Activities.TraceRoute;
import crystal.app.studio.blockwifi.Activities.Whois;
import crystal.app.studio.blockwifi.Activities.WifiExplorer;
import crystal.app.studio.blockwifi.Activities.Wifi_Signal_Activity;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;
import crystal.app.studio.blockwifi.Utility.MyApplication;

import com.google.android.gms.ads.AdRequest;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.listeners.MainAdmobInterstitialListener;
import app.ads.listeners.MainInterstitialAdListener;
import app.ads.listeners.util.GatewayNameResolver;
import app.ads.listeners.util.HomeCallback;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityListener {
    /**
     * Written by PublicIpTask on a pool thread and read on the main thread in updateNetworkInfo.
     * It becomes empty when both lookups fail with an Exception.
     */
    public String externalIp;
    public String localIp;
    public TextView gatewayText, localIpText, externalIpText, gatewayIpText;
    public ImageView gatewayInformationIcon, ipInformationIcon, whoisInformationIcon, pingInformationIcon, traceRouteInformationIcon, portInformationIcon, wifiInformationIcon, dnsInformationIcon, ipCalculatorInformationIcon, ipHostConverterInformationIcon, routerInformationIcon, wifiSignalInformationIcon;
    public DhcpInfo dhcpInfo;
    public WifiManager wifiManager;
    public ConnectivityReceiver connectivityReceiver;

    /**
     * Shown in the gateway label. It holds the carrier name on mobile data, the gateway address on
     * Wi-Fi, or a single space when no data subscription id is found.
     */
    public String operatorName;

    /**
     * Static, so it outlives the instance that set it; each onCreate overwrites it.
     */
    public static Toolbar toolbar;
    public Context context;
    public InterstitialAd facebookInterstitial;

    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Shows the interstitial from the latest onResume only when it exists, has finished loading
     * and has not been invalidated. Otherwise it does nothing, and the screen already started
     * appears without an ad.
     */
    public static void showInterstitialAd(MainActivity activity) {
        if (activity.facebookInterstitial != null && activity.facebookInterstitial.isAdLoaded() && !activity.facebookInterstitial.isAdInvalidated()) {
            activity.facebookInterstitial.show();
        }
    }
    // Tries the older hidden method first, then the newer one.
    public Integer getDefaultDataSubId() {
        // Stays null when neither method can be found or invoked, and the caller treats null as no
        // subscription.
        Integer sub = null;
        try {
            Class<?> c = Class.forName("android.telephony.SubscriptionManager");
            Method m = c.getMethod("getDefaultDataSubId");
            Object r = m.invoke(null);
            // The method is static, so invoke gets a null receiver. The int result arrives boxed,
            // is unboxed, then boxed again into sub.
            sub = ((Integer) r).intValue();
        } catch (Exception e) {
            // Reached only when the first lookup throws. Any failure here is swallowed as well,
            // leaving sub null.
            try{
            Class<?> c = Class.forName("android.telephony.SubscriptionManager");
            Method m = c.getMethod("getDefaultDataSubscriptionId");
            Object r = m.invoke(null);

            sub = ((Integer) r).intValue();
           }catch(Exception ee){

           }
        }
        return sub;
    }

    @Override
    public void onBackPressed() {

        // The callback unregisters the receiver and finishes. It is stored in
        // HomeActivity.sharedInstance before being run here, and onDestroy drops it from there.
        HomeCallback homeCallback=new HomeCallback() {
            @Override
            public void onBack() {
                if(connectivityReceiver!=null) {
                    unregisterReceiver(connectivityReceiver);
                    // Nulling the field after release lets the identical check in onDestroy skip a
                    // second release.
                    connectivityReceiver=null;

                }
                finish();
            }
        };
        HomeActivity.sharedInstance = homeCallback;  // register the callback with HomeActivity
        homeCallback.onBack();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        // Instantiate an AdView view
        AdView adView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // The navigation arrow goes through onBackPressed, so the toolbar and the system back key
        // share one close path.
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Kept for the anonymous click listeners, where this would refer to the listener rather
        // than the activity.
        context = this;
       // The receiver is made and registered for CONNECTIVITY_ACTION only from API 24 on; below
       // that, the field stays null, so neither release path unregisters it.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityReceiver =
                    new ConnectivityReceiver();
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Permits every operation under the calling thread's policy, so blocking calls made on the
        // main thread are not flagged. A failure here is only logged.
        StrictMode.ThreadPolicy policy;
        try {
            policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        } catch (Exception e) {
            e.printStackTrace();
        }

        gatewayText = findViewById(R.id.gatewaytext);

        localIpText = findViewById(R.id.local_ipaddress);

        externalIpText = findViewById(R.id.external_ipaddress);

        gatewayIpText = findViewById(R.id.gateway_ipaddress);

        gatewayInformationIcon = findViewById(R.id.gateway_information);
        ImageView externalIpInformation = findViewById(R.id.externalip_information);
        ipInformationIcon = findViewById(R.id.ip_information);
        whoisInformationIcon = findViewById(R.id.whois_information);
        pingInformationIcon = findViewById(R.id.ping_information);
        traceRouteInformationIcon = findViewById(R.id.trace_information);
        portInformationIcon = findViewById(R.id.port_information);
        wifiInformationIcon = findViewById(R.id.wifi_information);
        dnsInformationIcon = findViewById(R.id.dns_information);
        ipCalculatorInformationIcon = findViewById(R.id.ipcal_information);
        ipHostConverterInformationIcon = findViewById(R.id.iphostconverter_information);
        routerInformationIcon = findViewById(R.id.router_information);
        wifiSignalInformationIcon = findViewById(R.id.wifisignal_information);

        ipInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, IpInformation.class));

            }
        });



        whoisInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, Whois.class);
                // With CLEAR_TOP, if a Whois instance is already in the task, the activities above
                // it are closed and that instance is reused instead of a second one being stacked.
                // The other tool icons follow the same pattern.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Called after startActivity, so the ad appears over the new screen. If the ad is
                // not ready, only a log line is written.
                showAdMobInterstitial();
            }
        });

        pingInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, Ping.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                showInterstitialAd(MainActivity.this);
            }
        });


        traceRouteInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, TraceRoute.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        portInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, PortScanner.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        wifiInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context, WifiExplorer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        dnsInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, DnsLookup.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                showAdMobInterstitial();
            }
        });
        ipCalculatorInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, IpCalculator.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        ipHostConverterInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, IpHostConverter.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
showInterstitialAd(MainActivity.this);
          }
        });
        routerInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, Router_Page.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        wifiSignalInformationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Intent intent = new Intent(context, Wifi_Signal_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                showAdMobInterstitial();
            }
        });

        // This first lookup runs whatever the connectivity state. It uses the thread pool rather
        // than the default serial executor, so it does not wait behind other AsyncTasks.
        new PublicIpTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        // When connected, this starts a second lookup alongside the one above. Both end in
        // updateNetworkInfo, so the labels are refreshed by whichever finishes last.
        checkConnectionAndFetchIp(ConnectivityReceiver.isConnected());
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance();
        // Static field, so it holds the most recently resumed MainActivity. It is not cleared on
        // pause in this class, only in onDestroy.
        ConnectivityReceiver.listener = this;

        // Rebuilt on every resume, releasing the previous object; showInterstitialAd sees only
        // this latest one.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        facebookInterstitial = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Create the interstitial unit with a placement ID (generate your own on the Facebook app settings).
        MainInterstitialAdListener fbinterstitialAdListener = new MainInterstitialAdListener(this);

        // Load the interstitial ad.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(fbinterstitialAdListener)
                        .build());


        // Also rebuilt each resume. It receives the unit id, a request from an empty builder and a
        // listener. showAdMobInterstitial checks isLoaded() before calling show().
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest.Builder builder = new AdRequest.Builder();
        adMobInterstitial.loadAd(builder.build());
        adMobInterstitial.setAdListener(new MainAdmobInterstitialListener(this));

    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ipAddress = inetAddress.getHostAddress().toString();
                        Log.e("IP address", "" + ipAddress);
                        Log.i("TAG", "getIpAddress: " + ipAddress);
                        return ipAddress;

                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Runs from PublicIpTask.onPostExecute, so it is on the main thread and externalIp has already
     * been written.
     */
    public void updateNetworkInfo() {

        try {
            // Sets a default from the Wi-Fi connection. formatIpAddress reads the int low byte
            // first, so 0x0101A8C0 becomes 192.168.1.1. The mobile branch below overwrites this
            // value.
            localIp = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());

            try {
                ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null NetworkInfo (a device without that radio) counts as not connected. If any
                // later call throws, the inner catch only logs it, and the labels below are still
                // set from whatever was assigned so far.
                android.net.NetworkInfo mobNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean mobileNetwork = mobNetInfo != null && mobNetInfo.isConnectedOrConnecting();
                android.net.NetworkInfo wifiNetInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                boolean wifiNetwork = wifiNetInfo != null && wifiNetInfo.isConnectedOrConnecting();
                System.out.println(mobileNetwork + " net " + wifiNetwork);
                // Mobile is tested first, so when both mobile and Wi-Fi report connected or
                // connecting, the mobile branch wins and the DHCP gateway is not read.
                if (mobileNetwork) {
                    WifiManager value = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiInfo = value.getConnectionInfo();
                    int strength = wifiInfo.getRssi();
                    // On mobile data, the first non-loopback IPv4 of any interface is used
                    // instead, and it may be null.
                    localIp = getLocalIpAddress();
                    // resolve runs before GatewayNameResolver.gatewayName is read, because the
                    // label takes that static field's value right after.
                    GatewayNameResolver.resolve(getApplicationContext());
                    gatewayText.setText(GatewayNameResolver.gatewayName);
                    gatewayInformationIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_router));
                    TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

                    // A null id means neither reflective lookup worked, so a single space is shown
                    // instead of a carrier name.
                    Integer subId = getDefaultDataSubId();
                    if (subId != null) {
                        operatorName = getOperatorName(subId);

                    } else
                    {
                        operatorName =" ";
                    }

                } else if (wifiNetwork) {
                    gatewayInformationIcon.setImageDrawable(getResources().getDrawable(R.drawable.gateway1));

                    // dhcpInfo.gateway uses the same low-byte-first order, so 0x0101A8C0 gives
                    // 192.168.1.1.
                    dhcpInfo = wifiManager.getDhcpInfo();
                    operatorName = String.valueOf(Formatter.formatIpAddress(dhcpInfo.gateway));
                    gatewayText.setText("Gateway");
                }
                     } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Reached even when the inner block failed, so fields left over from an earlier run
            // can be displayed.
            localIpText.setText(localIp);
            externalIpText.setText(externalIp);
            gatewayIpText.setText(operatorName);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls getNetworkOperatorName(int) on TelephonyManager through reflection; invoke unboxes
     * subId for the int parameter. Any failure, including a missing method, is logged and yields
     * null.
     */
    public String getOperatorName(Integer subId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) (this.getSystemService(Context.TELEPHONY_SERVICE));
            Class<?> cl = Class.forName(TelephonyManager.class.getName());
            Method method = cl.getMethod("getNetworkOperatorName", int.class);
            method.setAccessible(true);
            return (String) method.invoke(telephonyManager, subId);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return null;
    }

    /**
     * Fills externalIp on a background thread, then refreshes the labels on the main thread when
     * done; onPreExecute adds nothing.
     */
    public class PublicIpTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... voids) {
            try {
                // First attempt: a request for the first address is run through OkHttp, and the
                // trimmed string from its response becomes externalIp.
                OkHttpClient okHttpClient = new OkHttpClient();
                Request.Builder builder = new Request.Builder();
                builder.url("https://api.ipify.org/");
                Response response = okHttpClient.newCall(builder.build()).execute();
                externalIp = response.body().string().trim();
            } catch (Exception e) {
                // Fall back to a second service when the first one fails.
                try {
                    // Second attempt: the page is fetched and the trimmed text of its body element
                    // becomes the address.
                    Connection connection = Jsoup.connect("http://checkip.amazonaws.com/");
                    connection.ignoreContentType(true);
                    Elements resultIp = connection.get().select("body");
                    externalIp = resultIp.text().trim();
                } catch (Exception ea) {
                    // An empty string marks total failure, so the label shows blank. A Throwable
                    // that is not an Exception leaves externalIp at its previous value.
                    externalIp = "";
                    ea.printStackTrace();
                } catch (Throwable ea) {
                    ea.printStackTrace();
                }

            }

            return null;
        }
        /**
         * Runs on the main thread, which is why updateNetworkInfo may touch the TextViews from
         * here.
         */
        public void onPostExecute(Void unused) {
            try {
                updateNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void showAdMobInterstitial() {
        // Show the ad if it's ready, otherwise log it.
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            Log.e("TAG Admob", "The interstitial wasn't loaded yet.");
        }
    }
    /**
     * Both onCreate and connectivity changes go through here. When connected it starts another
     * lookup; when not, it shows a short toast and leaves the labels as they were.
     */
    public final void checkConnectionAndFetchIp(boolean isConnected) {
        if(isConnected){
            new PublicIpTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                  }else{
            Toast.makeText(this, "Not connected to internet..", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        Log.e("Called", "onNetworkConnectionChanged = " + isConnected);

        checkConnectionAndFetchIp(isConnected);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // Releases the receiver only if the back path has not already done so. The try keeps a
            // failing release from escaping onDestroy.
            if(connectivityReceiver!=null) {
                unregisterReceiver(connectivityReceiver);
                connectivityReceiver=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Neither static field keeps this screen once it is gone.
        if (ConnectivityReceiver.listener == this) {
            ConnectivityReceiver.listener = null;
        }
        HomeActivity.sharedInstance = null;
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }

    }
}
