/*
 * Looks up DNS records of a chosen type for a host typed by the user and lists each answer as one
 * row. onCreate wires the toolbar, the saved-host dropdown, the record type spinner and the search
 * button. A click checks connectivity, saves the host into a comma-joined history under the key
 * "dns", checks it against Patterns.WEB_URL and starts a LookupTask on the thread pool. The task
 * resets results and shows the progress bar on the main thread, runs queryRecords on a pool
 * thread, then hides the bar. queryRecords resolves with the minidns ResolverApi and posts the
 * title, toasts and rows back through showTitle, showToast and showResults, while hostName,
 * recordType and results are shared fields written and read on different threads.
 */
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

import org.minidns.hla.ResolverApi;
import org.minidns.hla.ResolverResult;
import org.minidns.record.A;
import org.minidns.record.AAAA;
import org.minidns.record.CNAME;
import org.minidns.record.DLV;
import org.minidns.record.DNSKEY;
import org.minidns.record.DS;
import org.minidns.record.Data;
import org.minidns.record.InternetAddressRR;
import org.minidns.record.MX;
import org.minidns.record.NS;
import org.minidns.record.NSEC;
import org.minidns.record.NSEC3;
import org.minidns.record.NSEC3PARAM;
import org.minidns.record.OPENPGPKEY;
import org.minidns.record.OPT;
import org.minidns.record.PTR;
import org.minidns.record.RRSIG;
import org.minidns.record.SOA;
import org.minidns.record.SRV;
import org.minidns.record.TLSA;
import org.minidns.record.TXT;
import org.minidns.record.UNKNOWN;


/**
 * The activity is its own spinner listener, so onItemSelected keeps recordType in step with the
 * chosen entry. The public fields hold the views found in onCreate and the text taken from the
 * input on each search, and queryRecords reads them from the task's thread.
 */
public class DnsLookup extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Holds the task started by the most recent valid search. Each search assigns a new LookupTask
     * here, and the shown code never cancels or waits for an earlier one.
     */
    public AsyncTask<Void, Void, Void> lookupTask;
    /**
     * Shared by the task and the lookups. It is replaced with a new list rather than
     * cleared.
     */
    public ArrayList<String> results;
    /**
     * Set to this activity in onCreate. It is used for the adapters, the typeface assets, the
     * input method service and the toasts, the last of which showToast creates on the main thread.
     */
    public Context context;
    public ImageView searchButton;
    /**
     * Dropdown of saved hosts for hostInput. It stays null when onCreate gets no history array
     * back, and in that case the click handler tries to build it again after the first host is
     * saved.
     */
    public ArrayAdapter<String> hostAdapter;
    /**
     * Cleared at the start of every search. showResults sets it to "Type Not Found" only when it
     * is passed null.
     */
    public TextView resultText;
    /**
     * Shows "Type: " followed by the record type of the branch that ran, posted through showTitle
     * before the lookup begins.
     */
    public TextView titleText;
    /**
     * Gets a new adapter on each showResults call rather than having its old adapter updated in
     * place.
     */
    public RecyclerView resultView;
    /**
     * Built around the results list, which it then displays; showResults rebuilds it so the view
     * always follows the current list object.
     */
    public DnsLookupAdapter resultAdapter;
    /**
     * Made visible by onPreExecute and hidden by onPostExecute, so it spans the whole background
     * lookup.
     */
    public ProgressBar progressBar;


    /**
     * Read twice per click, once for the history entry and once just before the lookup starts.
     */
    public AutoCompleteTextView hostInput;
    public Spinner typeSpinner;

    /**
     * Written on the main thread by the click handler and read by doInBackground on a pool thread.
     * Each search overwrites it, so a task reads whatever value was current when its
     * doInBackground began.
     */
    public String hostName;
    /**
     * Text of the spinner entry last reported by onItemSelected. queryRecords compares it with
     * exact, case-sensitive equals, so the text must match a branch string exactly for a lookup to
     * run.
     */
    public String recordType;

    /**
     * Spinner entries in display order. Every entry has a branch in queryRecords with the same
     * text. "DATA" runs the lookup with the Data class, and each other entry queries the class of
     * the same name, so adding an entry means adding a branch with identical text.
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
     * A null argument shows "Type Not Found" in resultText. A non-null argument only selects the
     * other path, because the new adapter is built from the results field as it stands when the
     * posted runnable runs on the main thread, not from the argument.
     */
    public void showResults(final ArrayList<String> r) {
        // Called from the lookup thread, so the views are changed on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (r != null) {
                    // A new adapter is attached rather than the old one updated, because the
                    // lookups assign a fresh list to results; an adapter still holding the
                    // previous list object would keep showing the previous rows.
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
                // The title is a final parameter captured by the runnable, so the text shown is
                // the one passed even if results or another field changes before this runs.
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
                // Uses the activity stored in context during onCreate; the message is captured as
                // a final parameter in the same way as showTitle.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs one search. onPreExecute and onPostExecute run on the main thread around
     * doInBackground, which runs on the executor chosen in the click handler. It takes no
     * parameters and returns none: its input comes from hostName and recordType, and its output
     * goes into results and the views.
     */
    public class LookupTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // A fresh empty list means a lookup that finds nothing still ends with an empty
                // list on screen, because every lookup branch passes results to showResults even
                // when no answers were copied into it.
                results = new ArrayList<>();
                // Runs on the main thread before doInBackground starts, so the bar is visible for
                // the whole lookup.
                progressBar.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                // A failure here is only printed, and the task still goes on to doInBackground.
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
            // No value is handed to onPostExecute, since queryRecords posts everything it shows
            // itself.
            return null;
        }

        @Override
        public void onPostExecute(Void res) {
            super.onPostExecute(res);
            try {
                // GONE rather than INVISIBLE also frees the space the bar took in the layout once
                // the lookup ends.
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
     * Builds the screen: toolbar with back navigation, saved-host dropdown, record type spinner
     * and search button. Everything after setContentView sits in one try, so an exception in any
     * step is printed and every later step is skipped, leaving the views after that point unset.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls below, which look views up in this layout.
        setContentView(R.layout.dnslookup_activity);

        try {
            context = this;
            progressBar = findViewById(R.id.progressbar);
            results = new ArrayList<>();
            // Loads the regular.ttf asset once and applies it to the toolbar text and to the host
            // input.
            final Typeface tf = Typeface.createFromAsset(context.getAssets(), "regular.ttf");

            // The toolbar and its title view are kept in static fields of IpInformation and are
            // configured here for this activity.
            IpInformation.toolbar = (Toolbar) findViewById(R.id.toolbar);
            IpInformation.toolbarText = (TextView) findViewById(R.id.toolbarText);
            progressBar = findViewById(R.id.progressbar);

            IpInformation.toolbar.setNavigationIcon(R.drawable.back);
            setSupportActionBar(IpInformation.toolbar);
            IpInformation.toolbarText.setTypeface(tf);
            // getSupportActionBar returns the toolbar just passed to setSupportActionBar. The
            // empty title keeps the action bar from drawing title text of its own over
            // toolbarText.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");

            // The navigation icon leads to onBackPressed, which hands the press to the back
            // dispatcher.
            IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            hostInput = (AutoCompleteTextView) findViewById(R.id.hostTxt);

            String a[];
            // Reads the saved hosts for the key "dns" as an array. The null check below covers the
            // case where no array comes back, and then the input has no dropdown until a host is
            // saved.
            a = LookupPrefs.loadHistory(this, "dns");
            if (a != null) {
                // The array is copied into an ArrayList because a list from Arrays.asList has a
                // fixed size, and hostAdapter.add in the click handler needs a list that can grow.
                hostAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(Arrays.asList(a)));
                hostInput.setAdapter(hostAdapter);
            }
            typeSpinner = (Spinner) findViewById(R.id.spinner);
            // Tints the spinner's background drawable with the text colour. getColor(int) is the
            // deprecated Resources overload, which the @SuppressWarnings on onCreate silences.
            typeSpinner.getBackground().setColorFilter(getResources().getColor(R.color.textcolor), PorterDuff.Mode.SRC_ATOP);
            hostInput.setTypeface(tf);

            searchButton = (ImageView) findViewById(R.id.btn);
            resultText = (TextView) findViewById(R.id.tvResult);
            titleText = (TextView) findViewById(R.id.tvTitle);
            resultView = (RecyclerView) findViewById(R.id.listView);
            // A RecyclerView draws nothing without a layout manager, so this has to be set before
            // showResults attaches an adapter.
            resultView.setLayoutManager(new LinearLayoutManager(context));

            // spinner_item styles the closed spinner; the dropdown rows use the platform layout
            // set on the next line.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, recordTypes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            typeSpinner.setAdapter(adapter);
            // This registration is what keeps recordType set, since the spinner reports every
            // selection to onItemSelected and queryRecords reads only the field.
            typeSpinner.setOnItemSelectedListener(this);

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ConnectivityReceiver.isConnected() is false, only the "No Internet Connection"
                    // toast is shown, and nothing is saved or looked up.
                    if (ConnectivityReceiver.isConnected()) {
                        // Hides the soft keyboard before the search starts so the result area is
                        // not covered by it.
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(hostInput.getWindowToken(), 0);
                        // Clears a "Type Not Found" message left by an earlier search.
                        resultText.setText("");
                        // Taken as typed, without trimming or lowercasing; the same text becomes
                        // the history entry and, after a second read below, the name sent to the
                        // resolver.
                        hostName = hostInput.getText().toString();
                        boolean updated = false;

                        // The cast holds because context is this activity, set in onCreate.
                        Activity activity = (Activity) context;
                        String host = hostName;
                        // The saved hosts come back as one comma-joined string under the key
                        // "dns". A host already among them, or text that the search below would
                        // reject, is not written and the dropdown is not extended.
                        String hosts = LookupPrefs.readString(activity, null, "dns");

                        // Example: with "a.com,b.org" saved and "b.org" typed, split gives [a.com,
                        // b.org], which contains it, so the empty branch runs and nothing is
                        // written. Matching is exact and case-sensitive, so "B.org" would be saved
                        // as a new entry.
                        if (!Patterns.WEB_URL.matcher(host).matches() || (hosts != null && !hosts.isEmpty() && Arrays.asList(hosts.split(",")).contains(host))) {

                        } else {
                            String hosts2 = hosts;
                            // A null read means no history yet, so the host becomes the whole
                            // string; otherwise it is appended after a comma, e.g. "a.com" plus
                            // "c.net" gives "a.com,c.net".
                            if (hosts == null) {
                                hosts2 = host;
                            } else {
                                hosts2 = hosts + "," + host;
                            }
                            // Written before the lookup starts, so a host that passed the checks
                            // stays in history even if its lookup later finds nothing or fails.
                            LookupPrefs.writeString(activity, hosts2, "dns");
                            updated = true;
                        }

                        // updated is true only when a new host was just written, so the dropdown
                        // gains an entry exactly when the saved string did.
                        if (updated) {
                            if (hostName != null) {
                                if (hostAdapter != null) {
                                    // Adding to the existing adapter keeps the dropdown in step
                                    // with the saved string without reading the preferences again.
                                    hostAdapter.add(hostName);
                                    hostAdapter.notifyDataSetChanged();
                                } else {
                                    String a[];
                                    // With no adapter yet, the history under the same "dns" key
                                    // just written is read back, and a new adapter is attached
                                    // only if an array comes back.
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
                        // This handler already runs on the main thread, where runOnUiThread runs
                        // the runnable at once, so the lookup is started before onClick returns.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Read again here; nothing has run since the read above, so the
                                // text is the same one that was checked for the history.
                                hostName = hostInput.getText().toString();
                                // The lookup needs text matching Patterns.WEB_URL, the same test
                                // the history step applies, so a rejected text is neither saved
                                // nor queried and gets the "Invalid URL or Host" toast instead.
                                if (Patterns.WEB_URL.matcher(hostName).matches()) {
                                    lookupTask = new LookupTask();
                                    // THREAD_POOL_EXECUTOR lets this task run alongside other
                                    // AsyncTasks instead of waiting behind them on the default
                                    // serial executor.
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
            // The item is one of the recordTypes strings, since the spinner's adapter was built
            // from that array; its text is stored for queryRecords.
            recordType = parent.getItemAtPosition(pos).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is reset when the selection goes away, so recordType keeps its last value.
     */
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

            // Wrapping the work in a Runnable and calling run() directly executes it on the
            // current thread, the task's background thread; nothing is posted. The inner catch
            // handles lookup errors, so the return after it is reached whenever this branch is
            // chosen.
            if (recordType.equals("NS")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            // Posted before the query, so the title changes to the chosen type
                            // even when the query then throws.
                            showTitle("Type: NS");
                            try {
                                // The shared minidns resolver instance; every branch takes the
                                // same one.
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // The record class passed here fixes the element type of the
                                // answers read below.
                                ResolverResult<NS> recordquery = resolver.resolve(
                                        url,
                                        NS.class);
                                // If this throws, the catch below prints it and neither the toast
                                // nor showResults runs, so the list keeps the rows an earlier
                                // search left on screen while the title already shows the new
                                // type.
                                recordquery.throwIfErrorResponse();
                                Set<NS> s = recordquery.getAnswers();
                                // An empty answer leads to one retry only when the lowercased name
                                // contains "www". Otherwise results stays the empty list made in
                                // onPreExecute, and an empty list is shown without any toast.
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<NS> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                NS.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<NS> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            // The toast is the only notice of an empty retry; the
                                            // showResults call below still runs, with the empty
                                            // list made in onPreExecute.
                                            showToast("Record not found");
                                        } else {
                                            // A new list is assigned rather than the current one
                                            // extended; showResults reads the field later, so it
                                            // sees this list.
                                            results = new ArrayList<>();
                                            for (NS record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    // Row order follows the iteration order of the answer set, and
                                    // each row is the record's toString text.
                                    Iterator<NS> iterator = s.iterator();
                                    while (iterator.hasNext()) {
                                        NS record = iterator.next();
                                        results.add(record.toString());

                                    }
                                }
                                // Reached on every path that did not throw, whether or not any
                                // rows were added.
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

            // Same steps as the NS branch, with A as the record class.
            if (recordType.equals("A")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            // The title is posted before the network work, so it shows while the
                            // progress bar is visible.
                            showTitle("Type: A");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                ResolverResult<A> recordquery = resolver.resolve(
                                        url,
                                        A.class);
                                recordquery.throwIfErrorResponse();
                                Set<A> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<A> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                A.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<A> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (A record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (A record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    // Returning here keeps the equals chain from testing the later types.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Same steps as the NS branch, with CNAME as the record class.
            if (recordType.equals("CNAME")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: CNAME");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                ResolverResult<CNAME> recordquery = resolver.resolve(
                                        url,
                                        CNAME.class);
                                // Checked before getAnswers is read, so an error response never
                                // reaches the empty-answer retry below.
                                recordquery.throwIfErrorResponse();
                                Set<CNAME> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<CNAME> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                CNAME.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<CNAME> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (CNAME record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (CNAME record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    // Same early exit as the other branches, so a CNAME search never falls through
                    // to the SOA test.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same steps as the NS branch, with SOA as the record class.
            if (recordType.equals("SOA")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: SOA");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                ResolverResult<SOA> recordquery = resolver.resolve(
                                        url,
                                        SOA.class);
                                recordquery.throwIfErrorResponse();
                                Set<SOA> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<SOA> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                SOA.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<SOA> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (SOA record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    // Each row holds the text of one SOA record.
                                    for (SOA record : s) {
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

            // Same steps as the NS branch, with PTR as the record class.
            if (recordType.equals("PTR")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: PTR");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // The name is passed exactly as typed; no reverse-lookup name is
                                // built from an address here, so the text must already be the name
                                // to query.
                                ResolverResult<PTR> recordquery = resolver.resolve(
                                        url,
                                        PTR.class);
                                recordquery.throwIfErrorResponse();
                                Set<PTR> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<PTR> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                PTR.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<PTR> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (PTR record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (PTR record : s) {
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

            // Same steps as the NS branch, with MX as the record class.
            if (recordType.equals("MX")) {

                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: MX");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                ResolverResult<MX> recordquery = resolver.resolve(
                                        url,
                                        MX.class);
                                recordquery.throwIfErrorResponse();
                                Set<MX> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<MX> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                MX.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<MX> q = recordquery1.getAnswers();
                                        // When the retry is empty, the toast is posted before
                                        // showResults, and both runnables reach the main thread in
                                        // that order.
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (MX record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }

                                } else {
                                    results = new ArrayList<>();

                                    // One row per MX record, in the answer set's iteration order;
                                    // the rows are not sorted by preference.
                                    for (MX record : s) {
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
            // Same steps as the NS branch, with TXT as the record class.
            if (recordType.equals("TXT")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: TXT");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                ResolverResult<TXT> recordquery = resolver.resolve(
                                        url,
                                        TXT.class);
                                recordquery.throwIfErrorResponse();
                                // Same empty check and retry as the branches above, applied to TXT
                                // answers.
                                Set<TXT> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<TXT> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                TXT.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<TXT> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (TXT record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (TXT record : s) {
                                        // A TXT record that carries several strings still becomes
                                        // a single row, since each record, not each string, is
                                        // added.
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

            // Same steps as the NS branch, with AAAA as the record class.
            if (recordType.equals("AAAA")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: AAAA");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                ResolverResult<AAAA> recordquery = resolver.resolve(
                                        url,
                                        AAAA.class);
                                recordquery.throwIfErrorResponse();
                                Set<AAAA> s = recordquery.getAnswers();
                                // With no AAAA answers and no "www" in the name, the list is shown
                                // empty and no toast appears.
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<AAAA> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                AAAA.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<AAAA> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (AAAA record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (AAAA record : s) {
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

            // Same lookup, retry and row building as the NS branch, with DLV as the record class;
            // here the answers are walked with a raw Iterator and each element is cast back to
            // DLV.
            if (recordType.equals("DLV")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: DLV");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                ResolverResult<DLV> recordquery = resolver.resolve(
                                        url,
                                        DLV.class);
                                recordquery.throwIfErrorResponse();
                                Set<DLV> s = recordquery.getAnswers();

                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<DLV> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                DLV.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<DLV> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (DLV record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    // The raw Iterator yields Object, so the cast below restores
                                    // the DLV type the loop needs.
                                    Iterator iterator = s.iterator();
                                    while (iterator.hasNext()) {
                                        DLV record = (DLV) iterator.next();
                                        results.add(record.toString());

                                    }
                                }
                                showResults(results);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.run();
                    // Same early exit as the branches above.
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

            // Same steps as the NS branch, with DNSKEY as the record class.
            if (recordType.equals("DNSKEY")) {

                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: DNSKEY");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // DNSKEY is the record class here; the rows are built from the
                                // record strings just as in the NS branch.
                                ResolverResult<DNSKEY> recordquery = resolver.resolve(
                                        url,
                                        DNSKEY.class);
                                recordquery.throwIfErrorResponse();
                                Set<DNSKEY> s = recordquery.getAnswers();

                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<DNSKEY> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                DNSKEY.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<DNSKEY> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (DNSKEY record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (DNSKEY record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                // Shows the DNSKEY rows, or the empty list when nothing was found.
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

            // Same steps as the NS branch, with DS as the record class.
            if (recordType.equals("DS")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: DS");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // DS answers go through the same empty check and retry as the
                                // other types.
                                ResolverResult<DS> recordquery = resolver.resolve(
                                        url,
                                        DS.class);
                                recordquery.throwIfErrorResponse();
                                Set<DS> s = recordquery.getAnswers();

                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<DS> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                DS.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<DS> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (DS record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    // One row per DS record, in the set's iteration order.
                                    for (DS record : s) {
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

            // Same steps as the NS branch, with Data as the record class.
            if (recordType.equals("DATA")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: DATA");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // Data is passed as the record class; "DATA" is the only
                                // recordTypes entry whose text differs from the name of the class
                                // it queries.
                                ResolverResult<Data> recordquery = resolver.resolve(
                                        url,
                                        Data.class);
                                recordquery.throwIfErrorResponse();
                                Set<Data> s = recordquery.getAnswers();

                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<Data> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                Data.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<Data> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (Data record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (Data record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                // Rows for this branch come from Data's toString.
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

            // Same steps as the NS branch, with InternetAddressRR as the record class.
            if (recordType.equals("InternetAddressRR")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: InternetAddressRR");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // InternetAddressRR is passed as the record class, with the same
                                // retry and row steps as the branches above.
                                ResolverResult<InternetAddressRR> recordquery = resolver.resolve(
                                        url,
                                        InternetAddressRR.class);
                                recordquery.throwIfErrorResponse();
                                Set<InternetAddressRR> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<InternetAddressRR> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                InternetAddressRR.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<InternetAddressRR> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (InternetAddressRR record : q) {
                                                results.add(record.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (InternetAddressRR record : s) {
                                        results.add(record.toString());

                                    }
                                }
                                // Shows the rows, or the empty list when neither query returned
                                // answers.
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

            // Same steps as the NS branch, with NSEC as the record class.
            if (recordType.equals("NSEC")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: NSEC");
                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // NSEC answers go through the same steps as the other types.
                                ResolverResult<NSEC> recordquery = resolver.resolve(
                                        url,
                                        NSEC.class);
                                recordquery.throwIfErrorResponse();
                                Set<NSEC> s = recordquery.getAnswers();

                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<NSEC> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                NSEC.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<NSEC> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();

                                            // The loop variable is named differently here, but it
                                            // adds each record's text just as the other branches
                                            // do.
                                            for (NSEC q1 : q) {
                                                results.add(q1.toString());

                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (NSEC q1 : s) {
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

            // Same steps as the NS branch, with NSEC3 as the record class.
            if (recordType.equals("NSEC3")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: NSEC3");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // NSEC3 answers take the same path as the NSEC branch above.
                                ResolverResult<NSEC3> recordquery = resolver.resolve(
                                        url,
                                        NSEC3.class);
                                recordquery.throwIfErrorResponse();
                                Set<NSEC3> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<NSEC3> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                NSEC3.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<NSEC3> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();

                                            for (NSEC3 q1 : q) {
                                                results.add(q1.toString());

                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (NSEC3 q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                // Shows the NSEC3 rows once the field holds the list built above.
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

            // Same steps as the NS branch, with NSEC3PARAM as the record class.
            if (recordType.equals("NSEC3PARAM")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: NSEC3PARAM");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // NSEC3PARAM answers take the same path as the other record types.
                                ResolverResult<NSEC3PARAM> recordquery = resolver.resolve(
                                        url,
                                        NSEC3PARAM.class);
                                recordquery.throwIfErrorResponse();
                                Set<NSEC3PARAM> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<NSEC3PARAM> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                NSEC3PARAM.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<NSEC3PARAM> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (NSEC3PARAM q1 : q) {
                                                results.add(q1.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    // One row per NSEC3PARAM record, in the set's iteration order.
                                    for (NSEC3PARAM q1 : s) {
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

            // Same steps as the NS branch, with OPENPGPKEY as the record class.
            if (recordType.equals("OPENPGPKEY")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: OPENPGPKEY");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // OPENPGPKEY answers go through the same empty check and retry.
                                ResolverResult<OPENPGPKEY> recordquery = resolver.resolve(
                                        url,
                                        OPENPGPKEY.class);
                                recordquery.throwIfErrorResponse();
                                Set<OPENPGPKEY> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<OPENPGPKEY> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                OPENPGPKEY.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<OPENPGPKEY> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();

                                            for (OPENPGPKEY q1 : q) {
                                                results.add(q1.toString());


                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();

                                    for (OPENPGPKEY q1 : s) {
                                        results.add(q1.toString());

                                    }
                                }
                                // Shows the OPENPGPKEY rows or an empty list.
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

            // Same steps as the NS branch, with OPT as the record class.
            if (recordType.equals("OPT")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: OPT");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // OPT is passed as the record class with the same retry steps as
                                // the branches above.
                                ResolverResult<OPT> recordquery = resolver.resolve(
                                        url,
                                        OPT.class);
                                recordquery.throwIfErrorResponse();
                                Set<OPT> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<OPT> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                OPT.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<OPT> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (OPT q1 : q) {
                                                results.add(q1.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (OPT q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                // Shows the OPT rows, or the empty list when nothing was found.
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

            // Same steps as the NS branch, with RRSIG as the record class.
            if (recordType.equals("RRSIG")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: RRSIG");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // RRSIG answers take the same path as the other types.
                                ResolverResult<RRSIG> recordquery = resolver.resolve(
                                        url,
                                        RRSIG.class);
                                recordquery.throwIfErrorResponse();
                                Set<RRSIG> s = recordquery.getAnswers();

                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<RRSIG> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                RRSIG.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<RRSIG> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (RRSIG q1 : q) {
                                                results.add(q1.toString());
                                            }
                                        }
                                    }

                                } else {
                                    results = new ArrayList<>();
                                    for (RRSIG q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                // Shows the RRSIG rows once the list has been filled.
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

            // Same steps as the NS branch, with SRV as the record class.
            if (recordType.equals("SRV")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: SRV");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // The typed text is queried as is; it reached this point only by
                                // matching Patterns.WEB_URL in the click handler.
                                ResolverResult<SRV> recordquery = resolver.resolve(
                                        url,
                                        SRV.class);
                                recordquery.throwIfErrorResponse();
                                Set<SRV> s = recordquery.getAnswers();

                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<SRV> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                SRV.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<SRV> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (SRV q1 : q) {
                                                results.add(q1.toString());

                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    // One row per SRV record, in the set's iteration order.
                                    for (SRV q1 : s) {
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

            // Same steps as the NS branch, with TLSA as the record class.
            if (recordType.equals("TLSA")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: TLSA");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // TLSA answers go through the same empty check and retry as the
                                // other types.
                                ResolverResult<TLSA> recordquery = resolver.resolve(
                                        url,
                                        TLSA.class);
                                recordquery.throwIfErrorResponse();
                                Set<TLSA> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<TLSA> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                TLSA.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<TLSA> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (TLSA q1 : q) {
                                                results.add(q1.toString());
                                            }
                                        }
                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (TLSA q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }

                                // Shows the TLSA rows or the empty list.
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


            // Same steps as the NS branch, with UNKNOWN as the record class.
            if (recordType.equals("UNKNOWN")) {
                try {
                    new Runnable() {
                        @Override
                        public void run() {
                            showTitle("Type: UNKNOWN");

                            try {
                                ResolverApi resolver = ResolverApi.INSTANCE;
                                // UNKNOWN is passed as the record class, with the same steps as
                                // the NS branch.
                                ResolverResult<UNKNOWN> recordquery = resolver.resolve(
                                        url,
                                        UNKNOWN.class);
                                recordquery.throwIfErrorResponse();
                                Set<UNKNOWN> s = recordquery.getAnswers();
                                if (s.size() == 0) {
                                    if (url.toLowerCase().contains("www")) {
                                        ResolverResult<UNKNOWN> recordquery1 = resolver.resolve(
                                                url.toLowerCase().replace("www.", ""),
                                                UNKNOWN.class);
                                        recordquery1.throwIfErrorResponse();
                                        Set<UNKNOWN> q = recordquery1.getAnswers();
                                        if (q.size() == 0) {
                                            showToast("Record not found");
                                        } else {
                                            results = new ArrayList<>();
                                            for (UNKNOWN record : q) {
                                                results.add(record.toString());
                                            }
                                        }

                                    }
                                } else {
                                    results = new ArrayList<>();
                                    for (UNKNOWN q1 : s) {
                                        results.add(q1.toString());
                                    }
                                }
                                // The last lookup branch; after it the method ends whether or not
                                // any branch matched.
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
                // The nested try only guards the printing of the outer exception.
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
