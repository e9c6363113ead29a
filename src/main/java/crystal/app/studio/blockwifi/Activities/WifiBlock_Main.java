/*
 * Shows the devices found on the current Wi-Fi subnet in two lists, known and unknown, and runs a
 * subnet scan through HostScanner. onCreate builds the views and both adapters in setupLists, then
 * calls startScan, which empties the lists, sizes the progress bar to the subnet's host count and
 * passes this activity to HostScanner.scanSubnet as its ScanListener. The scan callbacks post
 * their work to the main thread before touching views or the shared host lists. A receiver
 * registered from onResume to onPause keeps the network name and device count in step with Wi-Fi
 * state changes.
 */
package crystal.app.studio.blockwifi.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.WifiBlockClickListener;
import app.scan.ScanListener;
import app.lan.net.tools.ui.DividerDecoration;
import app.ads.listeners.util.HomeCallback;
import app.host.Device;
import app.host.WifiHelper;
import app.lan.adapters.HostListAdapter;
import app.lan.scan.core.data.HostScanner;
import crystal.app.studio.blockwifi.R;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WifiBlock_Main extends AppCompatActivity implements ScanListener {
    public RecyclerView unknownListView;
    public RecyclerView knownListView;
    public WifiHelper wifiHelper;
    public Handler uiHandler;
    public ImageView scanButton;
    /**
     * Set to false when startScan begins a scan and back to true in onScanFinished, so true means
     * no scan is running as far as this class tracks it.
     */
    public boolean scanning = true;
    public HostScanner hostScanner;
    public TextView strangerLabel;
    public TextView knownLabel;
    public HostListAdapter unknownAdapter;
    public HostListAdapter knownAdapter;
    /**
     * The two host lists are the same instances the adapters wrap, so adding to or clearing them
     * in place, followed by notifyDataSetChanged, is what updates the screen.
     */
    public List<Device> knownHosts = new ArrayList<>();
    public List<Device> unknownHosts = new ArrayList<>();
    public Device ownHost;
    /**
     * Passed unchanged to HostScanner.scanSubnet as its timeout argument.
     */
    public int timeOut = 150;
    public IntentFilter wifiFilter = new IntentFilter();
    public Handler handler = new Handler();
    public NumberProgressBar progressBar;
    public AdView adView;
    public TextView statusText;
    public TextView hostCountText;
    /**
     * Static, so it outlives this instance; when true at onResume both lists are redrawn and the
     * flag is cleared.
     */
    public static boolean needsRefresh=false;
    /**
     * Rebuilds wifiHelper on every network-state broadcast and rewrites the status line; the early
     * return keeps a disabled radio from showing the old network name.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast without this extra changes nothing on screen.
            NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (netInfo != null) {
                wifiHelper = new WifiHelper(getApplicationContext());
                try{
                    // If the enabled check itself throws, the exception is only printed and the
                    // connected/disconnected branch below still runs.
                    if(!wifiHelper.isWifiEnabled()){
                        statusText.setText(R.string.wifiDisabled);
                        hostCountText.setVisibility(View.GONE);
                        return;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                if (netInfo.isConnected()) {
                    try {
                        // the SSID is reported wrapped in quotes
                        String ssid = wifiHelper.getConnectionInfo().getSSID();
                        // For example "\"HomeNet\"" is shown as HomeNet, while a name without
                        // surrounding quotes is shown unchanged.
                        statusText.setText(ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid);
                        hostCountText.setVisibility(View.VISIBLE);
                        if(unknownHosts!=null && knownHosts!=null) {
                            // The two sizes are added as ints before the text is joined, so 3
                            // unknown and 2 known give "5 Devices on this WIFI", not "32 ...".
                            hostCountText.setText(unknownHosts.size() + knownHosts.size() + " Devices on this WIFI");
                        }
                    } catch (Exception e) {

                    }
                } else {
                    statusText.setText(R.string.noWifiConnection);
                    hostCountText.setVisibility(View.GONE);
                }

            }


        }
    };


    public Context context;


    /**
     * Needs setupLists to have run, because it notifies both adapters, and a non-null netInfo,
     * which it dereferences; it returns with a toast when Wi-Fi is off or not connected.
     */
    public void startScan(NetworkInfo netInfo) {
        try{
            if(!wifiHelper.isWifiEnabled()){
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.wifiDisabled), Toast.LENGTH_SHORT).show();
                return;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        if (!netInfo.isConnected()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.notConnectedWifi), Toast.LENGTH_SHORT).show();
            return;
        }


        scanning = false;
        unknownHosts.clear();
        knownHosts.clear();
        unknownAdapter.notifyDataSetChanged();
        knownAdapter.notifyDataSetChanged();
        progressBar = findViewById(R.id.progressbar);
        // number of usable host addresses in the subnet
        double numOfAddr = Math.pow(2, 32 - Double.valueOf(wifiHelper.getNetmaskLength())) - 2;
        progressBar.setMax((int) numOfAddr);
        progressBar.setProgress(0);

        try {
            // From here on, onProgressUpdate, onHostFound, onScanError and onScanFinished receive
            // the scan's results.
            HostScanner.scanSubnet(wifiHelper.getIpAddressAs(Integer.class), wifiHelper.getNetmaskLength(), timeOut, this);
        } catch (UnknownHostException e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.notConnectedWifi), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires both RecyclerViews to adapters over the two host lists and fills in the counts;
     * calling it again would add a second divider decoration to each list.
     */
    public final void setupLists() {

        try {
            hostCountText.setText(unknownHosts.size() + knownHosts.size() + " Devices on this WIFI");
            unknownListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            unknownListView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(getApplicationContext(), R.drawable.item_decorator)));

            unknownListView.setNestedScrollingEnabled(false);
            unknownListView.setHasFixedSize(true);
            knownListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            knownListView.addItemDecoration(new DividerDecoration(ContextCompat.getDrawable(getApplicationContext(), R.drawable.item_decorator)));

            knownListView.setNestedScrollingEnabled(false);
            knownListView.setHasFixedSize(true);

            unknownAdapter = new HostListAdapter(this, unknownHosts);
            knownAdapter = new HostListAdapter(this, knownHosts);
            unknownListView.setAdapter(unknownAdapter);
            knownListView.setAdapter(knownAdapter);

            // Also hides each section label whose list is empty.
            updateCounts();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the callback kept in HomeActivity.sharedInstance with an empty HomeCallback before
     * this activity finishes.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        HomeActivity.sharedInstance = new HomeCallback() {
        };
        finish();


    }





    /**
     * The order matters: wifiHelper, uiHandler and the adapters must exist before startScan,
     * because the scan callbacks use all three. Any exception stops the rest of setup and is only
     * printed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.activity_wifi_block_main);
            context = this;

            adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();




            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.back);
            hostScanner = new HostScanner(getApplicationContext());
            unknownListView = (RecyclerView) findViewById(R.id.unknown_list_recyclerview);
            knownListView = (RecyclerView) findViewById(R.id.known_list_recyclerview);
            hostCountText = findViewById(R.id.no_of_host);
            statusText = findViewById(R.id.getway_name);
            strangerLabel = findViewById(R.id.textview_stranger);
            knownLabel = findViewById(R.id.textview_known);
            scanButton = (ImageView) findViewById(R.id.scanhost);
            Button button = (Button) findViewById(R.id.btn_browse1);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });


            this.wifiHelper = new WifiHelper(getApplicationContext());
            uiHandler = new Handler(Looper.getMainLooper());


            setupLists();
            scanButton.setOnClickListener(new WifiBlockClickListener(this));
            this.startScan(wifiHelper.getWifiNetworkInfo());
            // The filter only gets its action here; it is used when onResume registers the
            // receiver.
            wifiFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);


        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so registering also delivers the
        // latest network state at once, which fills in the status text.
        registerReceiver(wifiStateReceiver, wifiFilter);
        if(needsRefresh){
            if (unknownAdapter!=null && knownAdapter!=null) {
                unknownAdapter.notifyDataSetChanged();
                knownAdapter.notifyDataSetChanged();
            }
            needsRefresh=false;
        }
    }

    /**
     * With 4 unknown and 0 known hosts the text reads "4 Devices on this WIFI", the known label is
     * hidden and the stranger label is shown.
     */
    public void updateCounts() {
        int totalSize = unknownHosts.size();
        totalSize += knownHosts.size();
        hostCountText.setText(totalSize + " Devices on this WIFI");

        if (knownHosts.size() == 0) {
            knownLabel.setVisibility(View.GONE);
        } else {
            knownLabel.setVisibility(View.VISIBLE);
        }
        if (unknownHosts.size() == 0) {
            strangerLabel.setVisibility(View.GONE);
        } else {
            strangerLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each step is added to the bar on the main thread; the null check covers calls before
     * startScan has looked up the bar.
     */
    @Override
    public void onProgressUpdate(final int step) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null)
                    progressBar.incrementProgressBy(step);
            }
        });
    }

    @Override
    public void onScanFinished(boolean done) {
        scanning = true;
    }



    /**
     * When the device's MAC matches the value from getGatewayAddress, this phone's own IP and MAC
     * are added to the known list first, followed by the device. Any other device goes to the
     * known or unknown list according to hostScanner.isKnownDevice on its vendor.
     */
    @Override
    public void onHostFound(final Device device, AtomicInteger count) {

        try{
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        if (device.mac.equalsIgnoreCase(wifiHelper.getGatewayAddress())) {
                            WifiHelper wf = new WifiHelper(getApplicationContext());
                            ownHost = new Device(WifiHelper.getIpAddressString(context), wf.getMacAddress());
                            knownHosts.add(ownHost);
                            knownHosts.add(device);
                        } else {
                            if (hostScanner.isKnownDevice(device.vendor)) {
                                knownHosts.add(device);
                            } else {
                                unknownHosts.add(device);
                            }
                        }
                        int totalSize = unknownHosts.size() + knownHosts.size();
                        updateCounts();
                        hostCountText.setText(totalSize + " Devices on this WIFI");
                        unknownAdapter.notifyDataSetChanged();
                        knownAdapter.notifyDataSetChanged();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * The error message is shown on the main thread through uiHandler.
     */
    @Override
    public <T extends Throwable> void onScanError(T e) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wifi_block_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler field is cleared as well, although nothing in this class posts to it.
        handler.removeCallbacksAndMessages(null);
        // The scan's posted updates, the banner and the back callback left in HomeActivity hold
        // this activity.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            adView.destroy();
        }
        HomeActivity.sharedInstance = null;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.wifiinfo) {
            startActivity(new Intent(this,WifiInfoActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // activity is in the foreground.
        unregisterReceiver(wifiStateReceiver);
        needsRefresh=false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
