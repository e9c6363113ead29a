/*
 * Runs a traceroute to a host typed by the user and lists each hop. onClick validates the input
 * against Patterns.WEB_URL and records new hosts in a comma-separated "trace" preference, which
 * feeds the autocomplete history. It then clears the hop list, resets the TracerouteManager fields
 * and starts a TraceTask. HopAdapter renders the activity's shared hops list. onCreate must create
 * hops, traceTask and resultAdapter before any click, because onClick uses them all.
 */
package crystal.app.studio.blockwifi.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import lib.shared.common.base.util.prefs.LookupPrefs;

import app.traceroute.TraceResult;
import app.wifi.tools.core.traceroute.TracerouteManager;
import crystal.app.studio.blockwifi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TraceRoute extends AppCompatActivity  implements View.OnClickListener {

    /**
     * Reads straight from the outer activity's hops list instead of keeping its own copy, so
     * whoever changes hops must notify this adapter.
     */
    public class HopAdapter extends RecyclerView.Adapter {
        public Context context;

        public class HopViewHolder extends RecyclerView.ViewHolder {
            public TextView ipText;
            public TextView numberText;
            public ImageView statusIcon;
            public TextView timeText;

            public HopViewHolder(View view) {
                super(view);
                this.numberText = (TextView) view.findViewById(R.id.textViewNumber);
                this.ipText = (TextView) view.findViewById(R.id.textViewIp);
                this.timeText = (TextView) view.findViewById(R.id.textViewTime);
                this.statusIcon = (ImageView) view.findViewById(R.id.imageViewStatusPing);
            }
        }

        public HopAdapter(Context context) {
            this.context = context;
        }


        @Override
        public int getItemCount() {
            // The count always follows hops; after onClick clears it, the list shows empty.
            return TraceRoute.this.hops.size();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new HopViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_list_trace, viewGroup, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HopViewHolder hopViewHolder = (HopViewHolder) viewHolder;
            TraceResult hop = TraceRoute.this.hops.get(position);
            ImageView imageView;
            int iconRes;
            // Reached hops get a check icon; all others get a cross.
            if (hop.reached) {
               imageView=hopViewHolder.statusIcon;
               iconRes=R.drawable.ic_check_black_24dp;
            } else {
                imageView=hopViewHolder.statusIcon;
                iconRes=R.drawable.ic_clear_black_24dp;
            }

            imageView.setImageResource(iconRes);

            // Hop numbers are one-based: position 0 shows "1".
            hopViewHolder.numberText.setText("" + (position + 1));
            hopViewHolder.ipText.setText(hop.hostname + " (" + hop.ip + ")");
            hopViewHolder.timeText.setText(hop.milliseconds + " ms");
        }
    }

    public ProgressBar progressBar;
    public ImageView goButton;
    public HopAdapter resultAdapter;
    public AutoCompleteTextView hostInput;
    public TracerouteManager traceTask;
    /**
     * Shared between HopAdapter and onClick; onClick clears it before each new trace.
     */
    public List<TraceResult> hops;
    public RecyclerView resultList;
    /**
     * Stays null until stored history exists; onClick then either appends to it or creates it.
     */
    public ArrayAdapter<String > historyAdapter;
    public Context context;
    public AdView adView;


    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onClick( View view) {
        try{
            // Progress is shown first; resetProgress hides it again for empty or invalid input.
            this.progressBar.setVisibility(View.VISIBLE);
        String host = this.hostInput.getText().toString().trim();
         boolean matches = Patterns.WEB_URL.matcher(host).matches();
         // Empty input is checked before the pattern result, so a blank field gets its own
         // message.
         if (host.length() == 0) {
            Toast.makeText(this.context, "Enter host for traceroute", Toast.LENGTH_SHORT).show();
        } else if (matches) {
            // Marks the previous trace as finished before the manager's fields are reused for the
            // new host.
            synchronized (this.traceTask) {
                this.traceTask.finished = true;
            }
            boolean addHost = true;
            String savedHosts = LookupPrefs.readString((Activity) this.context, null, "trace");
            // The host is appended only if it is absent from the comma-separated list. For
            // example, with "a.com,b.com" saved, "c.com" writes "a.com,b.com,c.com", while "b.com"
            // writes nothing. With nothing saved, the host alone is written.
            if (savedHosts == null || savedHosts.isEmpty() || !Arrays.asList(savedHosts.split(",")).contains(host)) {
                LookupPrefs.writeString((Activity) this.context, savedHosts != null ? savedHosts + "," + host : host, "trace");
                addHost = true;
            }else{
                addHost=false;
            }
            if (addHost) {
                // An existing adapter gets the host directly; otherwise the adapter is built from
                // the history just written and attached to the input.
                if (historyAdapter != null) {
                    this.historyAdapter.add(host);
                    this.historyAdapter.notifyDataSetChanged();
                } else {
                     String[] history = LookupPrefs.loadHistory((Activity) this.context);
                    if (history != null) {
                        this.historyAdapter = new ArrayAdapter( this, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(Arrays.asList(history)));
                        this.hostInput.setAdapter(this.historyAdapter);
                        this.historyAdapter.notifyDataSetChanged();
                    }
                }
            }
            Log.i("trcerouteclick", "onClick: ");
            this.hops.clear();
            this.resultAdapter.notifyDataSetChanged();
            this.progressBar.setVisibility(View.VISIBLE);
            // The button stays disabled until resetProgress enables it.
            this.goButton.setEnabled(false);
            InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(this.hostInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The manager fields are reset in order: unfinished, ttl 1, count 0, then the new
            // host, all before the task starts.
            this.traceTask.finished = false;
            this.traceTask.ttl = 1;
            this.traceTask.count = 0;
            this.traceTask.host = host;
            this.traceTask.new TraceTask(40).execute();
            // the progress stays visible while the trace runs
            return;
        }else{
                Toast.makeText(getApplicationContext(),"Invalid URL or Host", Toast.LENGTH_SHORT).show();
            }
        resetProgress();
    }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Undoes the busy state: hides the progress bar and enables the go button again.
     */
    public void resetProgress() {
        this.progressBar.setVisibility(View.GONE);
        this.goButton.setEnabled(true);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.traceroute_activity);
        context = this;
        // The banner ad is added to banner_container and loaded before the toolbar is set up.
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
// Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
// Add the ad view to your activity layout
        adContainer.addView(adView);
// Request an ad
        adView.loadAd();


        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        IpInformation.toolbar=(Toolbar)findViewById(R.id.toolbar);
        IpInformation.toolbarText=(TextView) findViewById(R.id.toolbarText);
        progressBar=(ProgressBar)findViewById(R.id.progressbar) ;
        IpInformation.toolbar.setNavigationIcon(R.drawable.back);

        setSupportActionBar(IpInformation.toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

//create an OnClickListener that will allow the toolbar to function like a back button.
        IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        try {
            // Progress stays hidden until a trace is requested.
            this.progressBar.setVisibility(View.GONE);
            this.hostInput =  findViewById(R.id.edittext);

            // The autocomplete adapter is only set when stored history exists.
            String[] history =  LookupPrefs.loadHistory(this);
            if (history != null) {
                this.historyAdapter = new ArrayAdapter( this, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(Arrays.asList(history)));
                this.hostInput.setAdapter(this.historyAdapter);
                this.historyAdapter.notifyDataSetChanged();
            }

            this.goButton =  findViewById(R.id.button);
            this.resultList =  findViewById(R.id.listViewTraceroute);
            this.resultList.setNestedScrollingEnabled(true);
            this.resultList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            this.hops = new ArrayList();
            this.traceTask = new TracerouteManager(this);
            this.goButton.setOnClickListener(this);
            // Rows are inflated with the application context, not the activity.
            HopAdapter hopAdapter = new HopAdapter(getApplicationContext());
            this.resultAdapter = hopAdapter;
            this.resultList.setAdapter(hopAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
