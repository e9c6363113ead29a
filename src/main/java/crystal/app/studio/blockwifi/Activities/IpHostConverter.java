/*
 * Resolves a host name or address typed by the user into its IP address and the name a reverse
 * lookup finds, and keeps a comma-separated history of queried hosts in preferences under
 * "ipconverter" as drop-down suggestions. onCreate sets up the toolbar, storing it in
 * IpInformation's static toolbar fields, and then the search button. Each click updates the
 * history and the suggestions, then starts a ResolveHostTask. That task shows the progress bar
 * while it runs off the main thread, then writes the result or shows an error toast.
 */
package crystal.app.studio.blockwifi.Activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import crystal.app.studio.blockwifi.R;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;

import androidx.appcompat.app.AppCompatActivity;

import lib.shared.common.base.util.prefs.LookupPrefs;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

public class IpHostConverter extends AppCompatActivity {

    /**
     * Drop-down entries for hostInput. It stays null until a history array is loaded; the click
     * handler then either appends to it or builds it.
     */
    public ArrayAdapter<String> suggestions;
    public TextView resultView;
    public AutoCompleteTextView hostInput;
    public ImageView searchButton;
    public ProgressBar progressBar;
    public Context context;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iphostconverter_activity);

        // Kept as a field because the click listener and ResolveHostTask use it for system
        // services, preferences and toasts.
        context = this;
        progressBar = findViewById(R.id.progressbar);
        Typeface mFace = null;
        // An exception at any step is only printed and skips the steps after it, so the screen can
        // end up partly set up, for example without a listener on the search button.
        try {
            mFace = Typeface.createFromAsset(context.getAssets(), "regular.ttf");
            // The toolbar views go into IpInformation's static fields, so those fields now refer
            // to this screen's views.
            IpInformation.toolbar = findViewById(R.id.toolbar);
            IpInformation.toolbarText = findViewById(R.id.toolbarText);
            progressBar = findViewById(R.id.progressbar);
            IpInformation.toolbar.setNavigationIcon(R.drawable.back);
            setSupportActionBar(IpInformation.toolbar);
            IpInformation.toolbarText.setTypeface(mFace);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            IpInformation.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        onBackPressed();

                }
            });
            resultView = findViewById(R.id.Calender);
            searchButton = findViewById(R.id.btn);
            hostInput = findViewById(R.id.hostedt);
            // History is read under the same "ipconverter" key the click handler writes. If no
            // array comes back, the input gets no adapter until the first recorded search.
            String[] hostSet = LookupPrefs.loadHistory((Activity) context, "ipconverter");
            if (hostSet != null) {
                suggestions = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(Arrays.asList(hostSet)));
                hostInput.setAdapter(suggestions);
            }
            hostInput.setTypeface(mFace);

            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ConnectivityReceiver.isConnected()) {
                        String host = hostInput.getText().toString();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(hostInput.getWindowToken(), 0);
                        boolean recordHost = true;
                        // strRecent is the stored history held as one comma-separated string.
                        String strRecent = LookupPrefs.readString((Activity) context, null, "ipconverter");
                        // Example: with "a.com,b.org" stored, host "c.net" gives
                        // "a.com,b.org,c.net". Host "b.org" matches an entry exactly
                        // (case-sensitive) and leaves recordHost false.
                        if (strRecent != null && !strRecent.isEmpty()) {
                            // A host already present in the stored list, or an empty one, is neither
                            // saved again nor added to the suggestions.
                            if (host.isEmpty() || Arrays.asList(strRecent.split(",")).contains(host)) {
                                recordHost = false;
                            } else {
                                strRecent = strRecent + "," + host;
                            }
                        } else {
                            // With no stored history, a null string is replaced by the host alone
                            // and an empty one becomes a comma followed by the host. On this path
                            // the host is recorded even when it is empty.
                            strRecent = strRecent != null ? strRecent + "," + host : host;
                        }
                        if (recordHost) {
                            LookupPrefs.writeString((Activity) context, strRecent, "ipconverter");
                        }
                        // A recorded host is appended to the live adapter. Without an adapter, one
                        // is built by reloading the history under the key just written.
                        if (recordHost && host != null)
                            if (suggestions != null) {
                                suggestions.add(host);
                                suggestions.notifyDataSetChanged();
                            } else {
                                try {
                                    String[] hostSet = LookupPrefs.loadHistory((Activity) context, "ipconverter");
                                    if (hostSet != null) {
                                        suggestions = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<>(Arrays.asList(hostSet)));
                                        hostInput.setAdapter(suggestions);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        // The lookup runs even when the host was not recorded, for example when it
                        // repeats an earlier query.
                        new ResolveHostTask().execute(host);
                    } else
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Resolves params[0] off the main thread. The forward lookup gives the address, a second
     * lookup of that address text gives a name, and the result is "address\nname", or null on any
     * failure.
     */
    public class ResolveHostTask extends AsyncTask<String, Void, Object> {

        @Override
        public Object doInBackground(String... params) {
            String resolved = null;

            try {
                Log.e("Enter", "Entered Do");
                InetAddress address = InetAddress.getByName(params[0]);
                // Looking up the numeric string gives an InetAddress with no name attached, so
                // getHostName below does a reverse lookup instead of echoing the typed host.
                InetAddress locatedAddress = InetAddress.getByName(address.getHostAddress());
                resolved = address.getHostAddress() + "\n" +
                        locatedAddress.getHostName();
            } catch (Exception e) {
                Log.e("Log2", "Entered Do");

            }
            return resolved;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The bar is hidden before the branch below, so it is cleared on both the success path
            // and the failure path.
            progressBar.setVisibility(View.GONE);
            String resultStr = (String) result;
            Log.e("Post", "Post Do");

            if (resultStr != null)
                resultView.setText(resultStr);
            else
                Toast.makeText(context, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the bar is visible before the
            // lookup starts.
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
