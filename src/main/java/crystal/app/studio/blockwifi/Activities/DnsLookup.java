package crystal.app.studio.blockwifi.Activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lan.adapters.DnsLookupAdapter;
import lib.shared.common.base.util.prefs.LookupPrefs;

import crystal.app.studio.blockwifi.R;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

import k.a.a.p.c;
import k.a.a.p.d;
import k.a.a.r.e;
import k.a.a.r.f;
import k.a.a.r.g_2;
import k.a.a.r.i_2;
import k.a.a.r.j_2;
import k.a.a.r.k_2;
import k.a.a.r.l_2;
import k.a.a.r.m_2;
import k.a.a.r.n_2;
import k.a.a.r.o_2;
import k.a.a.r.p_2;
import k.a.a.r.q_2;
import k.a.a.r.r;
import k.a.a.r.s;
import k.a.a.r.t;
import k.a.a.r.u;
import k.a.a.r.v;

public class DnsLookup extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Holds only the most recently started task; earlier ones are not tracked.
     */
    public AsyncTask<Void, Void, Void> lookupTask;
    /**
     * Shared by the task and the lookups. It is replaced with a new list rather than
     * cleared.
     */
    public ArrayList<String> results;
    public Context context;
    public ImageView searchButton;
    public ArrayAdapter<String> hostAdapter;
    public TextView resultText;
    public TextView titleText;
    public RecyclerView resultView;
    public DnsLookupAdapter resultAdapter;
    public ProgressBar progressBar;


    public AutoCompleteTextView hostInput;
    public Spinner typeSpinner;

    public String hostName;
    public String recordType;

    /**
     * Spinner labels in display order. queryRecords matches the selected label with exact,
     * case-sensitive equals, so every label here needs a branch with the same spelling there, or a
     * search does nothing; "aaaa", for example, would match no branch. Position 0, "A", is the one
     * the spinner shows first.
     */
    public String[] recordTypes = {
            "A", "NS", "CNAME", "SOA", "PTR", "MX", "TXT",
            "AAAA", "DLV", "DNSKEY", "DS", "DATA",
            "InternetAddressRR", "NSEC",
            "NSEC3", "NSEC3PARAM", "OPENPGPKEY", "OPT",
            "RRSIG", "SRV", "TLSA",
            "UNKNOWN"
    };

    /**
     * Every caller passes the results field itself, so r and results are the same list here. A new
     * adapter is made on each call, so the view always shows the latest list, and an empty list
     * clears the rows. Only a null list takes the "Type Not Found" path.
     */
    public void showResults(final ArrayList<String> r) {
        // Called from the lookup thread, so the views are changed on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (r != null) {
                    resultAdapter = new DnsLookupAdapter(context, results);
                    resultView.setAdapter(resultAdapter);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    resultText.setText("Type Not Found");
                }
            }
        });

    }

    /**
     * Sets the title line from the lookup thread.
     */
    public void showTitle(final String title) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleText.setText(title);
            }
        });
    }

    /**
     * Shows a short toast from the lookup thread.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs one search. onPreExecute and onPostExecute run on the main thread, and doInBackground
     * runs on a pool thread, as AsyncTask defines.
     */
    public class LookupTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // A fresh empty list for each search, so a lookup that finds nothing shows an
                // empty list instead of the previous search's rows.
                results = new ArrayList<>();
                progressBar.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // queryRecords runs the lookup on this thread and posts only the title, toasts
                // and rows to the main thread, so this call ends when the lookup has run. Any
                // exception is printed, and doInBackground still returns normally, so
                // onPostExecute always follows.
                queryRecords(hostName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void res) {
            super.onPostExecute(res);
            try {
                progressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both back paths go through the back dispatcher instead of the default behaviour; super is not called.
     */
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }


    /**
     * Covers getResources().getColor(int), which is deprecated from API 23 in favour of the
     * theme-aware overload.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they all return null.
        setContentView(R.layout.dnslookup_activity);

        // One try wraps the whole setup. If any step throws, for instance when the font asset is
        // missing, every later view and listener is left unset, and the screen opens without
        // crashing but does nothing.
        try {
            context = this;
            progressBar = findViewById(R.id.progressbar);
            results = new ArrayList<>();
            // Loaded from the app's assets. The same typeface is applied to the toolbar title and
            // the host box.
            final Typeface tf = Typeface.createFromAsset(context.getAssets(), "regular.ttf");

            // These toolbar references are static fields on IpInformation. They are overwritten
            // here, so after this screen is created they point at this screen's views.
            IpInformation.toolbar = (Toolbar) findViewById(R.id.toolbar);
            IpInformation.toolbarText = (TextView) findViewById(R.id.toolbarText);
            progressBar = findViewById(R.id.progressbar);

            IpInformation.toolbar.setNavigationIcon(R.drawable.back);
            setSupportActionBar(IpInformation.toolbar);
            IpInformation.toolbarText.setTypeface(tf);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            // Sends the navigation arrow through onBackPressed, so the arrow and the system back
            // key take the same path.
            IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            hostInput = (AutoCompleteTextView) findViewById(R.id.hostTxt);

            String a[];
            // When this returns null, no adapter is attached here, and the click handler tries
            // again after the first host is saved.
            a = LookupPrefs.loadHistory(this, "dns");
            if (a != null) {
                hostAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(Arrays.asList(a)));
                hostInput.setAdapter(hostAdapter);
            }
            typeSpinner = (Spinner) findViewById(R.id.spinner);
            // Tints the spinner background with the app text colour. SRC_ATOP keeps the drawable's
            // shape and replaces its colour.
            typeSpinner.getBackground().setColorFilter(getResources().getColor(R.color.textcolor), PorterDuff.Mode.SRC_ATOP);
            hostInput.setTypeface(tf);

            searchButton = (ImageView) findViewById(R.id.btn);
            resultText = (TextView) findViewById(R.id.tvResult);
            titleText = (TextView) findViewById(R.id.tvTitle);
            resultView = (RecyclerView) findViewById(R.id.listView);
            // Without a layout manager, RecyclerView lays out no rows.
            resultView.setLayoutManager(new LinearLayoutManager(context));

            // The closed spinner uses the app's spinner_item layout, and the dropdown rows use the
            // platform layout.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, recordTypes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            typeSpinner.setAdapter(adapter);
            // Spinner reports its initial selection to this listener after layout, which is how
            // recordType becomes "A" before the user touches the spinner.
            typeSpinner.setOnItemSelectedListener(this);

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ConnectivityReceiver.isConnected() is false, only the "No Internet Connection"
                    // toast is shown, and nothing is saved or looked up.
                    if (ConnectivityReceiver.isConnected()) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                        // Hides the keyboard so the results list is visible. Flag 0 adds no extra
                        // hide conditions.
                        imm.hideSoftInputFromWindow(hostInput.getWindowToken(), 0);
                        // Clears any "Type Not Found" text left by an earlier search.
                        resultText.setText("");
                        hostName = hostInput.getText().toString();
                        boolean updated = false;

                        Activity activity = (Activity) context;
                        String host = hostName;
                        // The saved hosts come back as one comma-joined string under the key
                        // "dns". A host already among them, or text that the search below would
                        // reject, is not written and the dropdown is not extended.
                        String hosts = LookupPrefs.readString(activity, null, "dns");

                        if (!Patterns.WEB_URL.matcher(host).matches() || (hosts != null && !hosts.isEmpty() && Arrays.asList(hosts.split(",")).contains(host))) {

                        } else {
                            String hosts2 = hosts;
                            // Null means nothing has been saved under "dns" yet, so the host alone
                            // becomes the stored value. An empty saved string is not null and
                            // takes the other branch.
                            if (hosts == null) {
                                hosts2 = host;
                            } else {
                                hosts2 = hosts + "," + host;
                            }
                            LookupPrefs.writeString(activity, hosts2, "dns");
                            updated = true;
                        }

                        // updated is true only when a new value was written under "dns" above.
                        // Only then is the suggestion dropdown touched.
                        if (updated) {
                            if (hostName != null) {
                                // An existing adapter is extended in place. notifyDataSetChanged
                                // makes the open dropdown pick up the new entry.
                                if (hostAdapter != null) {
                                    hostAdapter.add(hostName);
                                    hostAdapter.notifyDataSetChanged();
                                } else {
                                    // A missing adapter means the read in onCreate returned null.
                                    // Reading again after the write above is the second chance to
                                    // attach suggestions. If it is still null, the box keeps
                                    // working without any.
                                    String a[];
                                    a = LookupPrefs.loadHistory((Activity) context, "dns");
                                    if (a != null) {
                                        hostAdapter = new ArrayAdapter<String>(
                                                context,
                                                android.R.layout.simple_dropdown_item_1line,
                                                new ArrayList<>(Arrays.asList(a)));
                                        hostInput.setAdapter(hostAdapter);
                                    }
                                }
                            }
                        }
                        // onClick already runs on the main thread, and runOnUiThread runs the
                        // runnable at once in that case, so this code executes before onClick
                        // returns.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Read again so that validation and the task see the box's current
                                // text.
                                hostName = hostInput.getText().toString();
                                if (Patterns.WEB_URL.matcher(hostName).matches()) {
                                    lookupTask = new LookupTask();
                                    // The pool executor lets this task run alongside other
                                    // AsyncTasks instead of queueing behind them on the default
                                    // serial executor. The previous lookupTask is neither awaited
                                    // nor cancelled.
                                    lookupTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                } else {
                                    Toast.makeText(context, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        try {
            // The label text is stored, not the position, so queryRecords depends only on the
            // strings in recordTypes and not on their order. If the item at pos is null, toString
            // throws, the exception is printed, and recordType keeps its old value.
            recordType = parent.getItemAtPosition(pos).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    // Each record type queries the host and, if nothing was found, retries without the "www." prefix.
    public void queryRecords(String url) {
        // Branches are tried in order and each returns right after running its lookup, so at most
        // one branch runs per search. If recordType is still null because no selection has been
        // reported yet, the first equals throws, the outer catch at the bottom prints it, and
        // nothing is queried.
        try {

            if (recordType.equals("NS")) {
                try {
                    // url is the value passed to queryRecords when the task ran, not the box's
                    // text at the moment this runnable executes.
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: NS");
                            try {
                                c resolver = k.a.a.p.a.e;
                                // The record class passed here fixes the element type of the set
                                // read from field c below. That assignment is unchecked, so both
                                // places must name the same class, or the mismatch only shows up
                                // as a ClassCastException while iterating.
                                d recordquery = resolver.b(
                                        url,
                                        j_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<j_2> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                j_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<j_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            // After the toast, showResults below still runs with
                                            // the still-empty list, so rows from an earlier search
                                            // are cleared.
                                            showToast("Record not found");
                                        } else {
                                            // Each record is listed by its toString, in the set's
                                            // iteration order. A new list is built, so the adapter
                                            // from the previous search keeps its own list
                                            // untouched.
                                            results = new ArrayList<>();
                                            for (j_2 record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    // The raw iterator makes each element an Object, hence the
                                    // cast to j_2. An element of another class would throw here
                                    // and be caught below.
                                    Iterator iterator = s.iterator();
                                    while (iterator.hasNext()) {
                                        j_2 record = (j_2) iterator.next();
                                        results.add(record.toString());

                                    }
                                }
                                // Reached on every path that does not throw, so the list always
                                // reflects this search. An exception before this point skips it,
                                // and the rows from the previous search stay on screen.
                                showResults(results);

                            } catch (Exception e) {
                                // Failures are only printed; the user gets no message.
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with k.a.a.r.a as the record class.
            if (recordType.equals("A")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: A");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        k.a.a.r.a.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<k.a.a.r.a> s = recordquery.c;
                                if (s.size() == 0) {
                                    String tempurl = url;
                                    if (tempurl.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                k.a.a.r.a.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<k.a.a.r.a> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (k.a.a.r.a record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (k.a.a.r.a record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with k.a.a.r.c as the record class.
            if (recordType.equals("CNAME")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: CNAME");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        k.a.a.r.c.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<k.a.a.r.c> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                k.a.a.r.c.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<k.a.a.r.c> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (k.a.a.r.c record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (k.a.a.r.c record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with r as the record class.
            if (recordType.equals("SOA")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: SOA");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        r.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<r> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                r.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<r> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (r record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (r record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with p_2 as the record class.
            if (recordType.equals("PTR")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: PTR");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        p_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<p_2> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                p_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<p_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (p_2 record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (p_2 record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with i_2 as the record class.
            if (recordType.equals("MX")) {

                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: MX");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        i_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<i_2> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                i_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<i_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (i_2 record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }

                                } else {
                                    results = new ArrayList<>();

                                    for (i_2 record : s) {
                                        results.add(record.toString());
                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same steps as the NS branch, with u as the record class.
            if (recordType.equals("TXT")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: TXT");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        u.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<u> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                u.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<u> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (u record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (u record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with k.a.a.r.b as the record class.
            if (recordType.equals("AAAA")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: AAAA");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        k.a.a.r.b.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<k.a.a.r.b> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                k.a.a.r.b.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<k.a.a.r.b> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (k.a.a.r.b record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (k.a.a.r.b record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (recordType.equals("DLV")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: DLV");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        k.a.a.r.d.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<k.a.a.r.d> s = recordquery.c;

                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                k.a.a.r.d.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<k.a.a.r.d> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (k.a.a.r.d record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    Iterator iterator = s.iterator();
                                    while (iterator.hasNext()) {
                                        k.a.a.r.d record = (k.a.a.r.d) iterator.next();
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (recordType.equals("DNAME")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleText.setText("Type: DNAME");
                        }
                    });
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with e as the record class. The catch variable e below
            // shadows that class name only inside its own block.
            if (recordType.equals("DNSKEY")) {

                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: DNSKEY");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        e.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<e> s = recordquery.c;

                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                e.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<e> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (e record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (e record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with f as the record class.
            if (recordType.equals("DS")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: DS");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        f.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<f> s = recordquery.c;

                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                f.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<f> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (f record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (f record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with g_2 as the record class.
            if (recordType.equals("DATA")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: DATA");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        g_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<g_2> s = recordquery.c;

                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                g_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<g_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (g_2 record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (g_2 record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (recordType.equals("DelegatingDnssecRR")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleText.setText("Type: DelegatingDnssecRR");
                        }
                    });
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with k.a.a.r.h_2 as the record class. The full name is
            // needed because h_2 alone refers to the imported superclass of this screen.
            if (recordType.equals("InternetAddressRR")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: InternetAddressRR");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        k.a.a.r.h_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<k.a.a.r.h_2> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                k.a.a.r.h_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<k.a.a.r.h_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (k.a.a.r.h_2 record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (k.a.a.r.h_2 record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with m_2 as the record class.
            if (recordType.equals("NSEC")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: NSEC");
                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        m_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<m_2> s = recordquery.c;

                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                m_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<m_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();

                                            for (m_2 q1 : q) {
                                                results.add(q1.toString());

                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (m_2 q1 : s) {
                                        results.add(q1.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with k_2 as the record class.
            if (recordType.equals("NSEC3")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: NSEC3");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        k_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<k_2> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                k_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<k_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();

                                            for (k_2 q1 : q) {
                                                results.add(q1.toString());

                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (k_2 q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with l_2 as the record class.
            if (recordType.equals("NSEC3PARAM")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: NSEC3PARAM");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        l_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<l_2> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                l_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<l_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (l_2 q1 : q) {
                                                results.add(q1.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (l_2 q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with n_2 as the record class.
            if (recordType.equals("OPENPGPKEY")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: OPENPGPKEY");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        n_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<n_2> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                n_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<n_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();

                                            for (n_2 q1 : q) {
                                                results.add(q1.toString());


                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (n_2 q1 : s) {
                                        results.add(q1.toString());

                                    }
                                }
                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with o_2 as the record class.
            if (recordType.equals("OPT")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: OPT");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        o_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<o_2> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                o_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<o_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (o_2 q1 : q) {
                                                results.add(q1.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (o_2 q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with q_2 as the record class.
            if (recordType.equals("RRSIG")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: RRSIG");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        q_2.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<q_2> s = recordquery.c;

                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                q_2.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<q_2> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (q_2 q1 : q) {
                                                results.add(q1.toString());
                                            }
                                        }
                                    }

                                } else {
                                    results = new ArrayList<>();
                                    for (q_2 q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (recordType.equals("RRWithTarget")) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            titleText.setText("Type: RRWithTarget");
                        }
                    });
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with s as the record class.
            if (recordType.equals("SRV")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: SRV");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        s.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                // Named s1 because s is the record class name in this scope.
                                Set<s> s1 = recordquery.c;

                                if (s1.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                s.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<s> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (s q1 : q) {
                                                results.add(q1.toString());

                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (s q1 : s1) {
                                        results.add(q1.toString());
                                    }
                                }

                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with t as the record class.
            if (recordType.equals("TLSA")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: TLSA");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d recordquery = resolver.b(
                                        url,
                                        t.class);
                                recordquery.b();
                                recordquery.a();
                                recordquery.a();
                                Set<t> s = recordquery.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                t.class);
                                        if (!recordquery.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        recordquery.a();
                                        recordquery1.a();
                                        Set<t> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (t q1 : q) {
                                                results.add(q1.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (t q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }

                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            // Same steps as the NS branch, with v as the record class; here the first query is
            // named lookup1.
            if (recordType.equals("UNKNOWN")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: UNKNOWN");

                            try {
                                c resolver = k.a.a.p.a.e;
                                d lookup1 = resolver.b(
                                        url,
                                        v.class);
                                lookup1.b();
                                lookup1.a();
                                lookup1.a();
                                Set<v> s = lookup1.c;
                                if (s.size() == 0) {
                                    if (url.toString().toLowerCase().contains("www".toLowerCase())) {
                                        d recordquery1 = resolver.b(
                                                url.toLowerCase().replace("www.", ""),
                                                v.class);
                                        if (!lookup1.b()) {
                                            k.a.a.d.d_2 responseCode = recordquery1.b;
                                        }
                                        lookup1.a();
                                        recordquery1.a();
                                        Set<v> q = recordquery1.c;
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (v record : q) {
                                                results.add(record.toString());
                                            }
                                        }

                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (v q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e1) {
            // Reached for exceptions thrown outside the lookup runnables, such as a null
            // recordType in the equals chain. Errors inside a runnable are caught there instead.
            try {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
