/*
 * Lists hosts found on the local network in a RecyclerView and keeps a count on the discover
 * button. Clicks on that button go to LanScanClickListener. Scan results come back through the
 * ScanListener callbacks, which post list, label and dialog changes to a main-looper Handler. The
 * synchronized hosts list is the same list HostListAdapter shows, so each addition is followed by
 * notifyDataSetChanged. The activity registers itself as the static ConnectivityReceiver listener
 * in onResume and clears it in onPause, so disconnection toasts appear only while it is in the
 * foreground.
 */
package crystal.app.studio.blockwifi.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import crystal.app.studio.blockwifi.R;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;
import crystal.app.studio.blockwifi.Utility.MyApplication;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.LanScanClickListener;
import app.lan.adapters.HostListAdapter;
import app.scan.ScanListener;
import app.scan.WifiAddresses;
import app.host.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LanScanner extends AppCompatActivity implements ScanListener, ConnectivityReceiver.ConnectivityListener {
    public Context context;
    public Button discoverButton;
    public Handler handler;
    public HostListAdapter hostAdapter;
    public RecyclerView hostList;
    public Device selectedDevice;
    /**
     * Nothing in this class's methods assigns it; every use here first checks that it is non-null
     * and showing.
     */
    public ProgressDialog progressDialog;
    public WifiAddresses wifiAddresses;
    public int progressMax = 150;
    /**
     * Starts true and is set true again when a scan finishes, on the calling thread rather than
     * through the handler.
     */
    public boolean scanComplete = true;
    /**
     * A synchronized wrapper passed by reference to HostListAdapter; onHostFound adds to it on the
     * main thread.
     */
    public List<Device> hosts = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only losing the connection triggers a reaction; regaining it shows nothing.
        if (!isConnected) {
            Log.i("TAG", "showSnack: ELSE");
            Toast.makeText(this.context, "Sorry! Not connected to internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lanscanner_activity);
        this.context = this;
        Typeface typeface = Typeface.createFromAsset(getAssets(), "regular.ttf");
        // The toolbar and its title view go into static fields of IpInformation, so they hold
        // whichever screen set them last.
        IpInformation.toolbar = (Toolbar) findViewById(R.id.toolbar);
        IpInformation.toolbarText = (TextView) findViewById(R.id.toolbarText);
        IpInformation.toolbar.setNavigationIcon(R.drawable.back);
        setSupportActionBar(IpInformation.toolbar);
        IpInformation.toolbarText.setTypeface(typeface);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LanScanner.this.onBackPressed();
            }
        });
        try {
            this.wifiAddresses = new WifiAddresses(this.context);
            this.hostList = (RecyclerView) findViewById(R.id.hostList);
            this.hostList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            this.discoverButton = (Button) findViewById(R.id.discoverHosts);
            // The handler is created before the discover button gets its listener, so callbacks
            // from a scan started by that button find it already set.
            this.handler = new Handler(Looper.getMainLooper());
            setupAdapter();
            try {
                this.discoverButton.setOnClickListener(new LanScanClickListener(this));
                registerForContextMenu(this.hostList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().getClass();
        // ConnectivityReceiver.listener is a single static slot, so this replaces any listener
        // another screen set.
        ConnectivityReceiver.listener = this;
    }

    public final void setupAdapter() {
        this.hostAdapter = new HostListAdapter(this.context, this.hosts);
        this.hostList.setAdapter(this.hostAdapter);
        // When hosts is empty the button keeps its layout label; otherwise it shows the
        // hostDiscovery string with the count, so four hosts add (4).
        if (!this.hosts.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append(getString(R.string.hostDiscovery));
            sb.append(" (");
            sb.append(this.hosts.size());
            sb.append(")");
            this.discoverButton.setText(sb.toString());
        }
    }

    @Override
    public void onProgressUpdate(final int step) {
        // Progress moves only while the dialog is showing; steps that arrive before it appears or
        // after it is dismissed are dropped. With progress 40 and a step of 5, the bar moves to
        // 45.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            // step is added to the current progress, not an absolute value.
            this.progressDialog.incrementProgressBy(step);
        }
    }

    @Override
    public void onScanFinished(final boolean done) {
        this.scanComplete = true;
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // A false argument leaves the dialog showing; only a finished scan dismisses it.
                if (done) {
                    if (LanScanner.this.progressDialog != null && LanScanner.this.progressDialog.isShowing()) {
                        LanScanner.this.progressDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onHostFound(final Device device, AtomicInteger count) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The count argument is not used; the label is rebuilt from hosts.size(), so
                    // the third host found gives Discover Hosts (3).
                    LanScanner.this.hosts.add(device);
                    LanScanner.this.hostAdapter.notifyDataSetChanged();
                    StringBuilder sb = new StringBuilder();
                    sb.append("Discover Hosts (");
                    sb.append(LanScanner.this.hosts.size());
                    sb.append(")");
                    LanScanner.this.discoverButton.setText(sb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public <T extends Throwable> void onScanError(final T t) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Any Throwable type is accepted, and its localized message is shown on the main
                // thread.
                Toast.makeText(LanScanner.this.context, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored again by onResume.
        ConnectivityReceiver.listener = null;
    }
}
