package crystal.app.studio.blockwifi.Activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lan.adapters.PingAdapter;
import crystal.app.studio.blockwifi.R;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * Runs the system "ping -c 4" against a typed host and lists its output lines as they arrive. The
 * host is resolved here, as the other tools resolve it, and ping gets the address.
 */
public class Ping extends AppCompatActivity {

    public EditText hostInput;
    public Button startButton;
    public ProgressBar progressBar;
    public RecyclerView resultList;
    public ArrayList<String> items;
    public PingAdapter adapter;
    public Context context;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ping_activity);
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

        hostInput = findViewById(R.id.hostInput);
        startButton = findViewById(R.id.startButton);
        progressBar = findViewById(R.id.progressbar);
        resultList = findViewById(R.id.resultList);

        items = new ArrayList<>();
        adapter = new PingAdapter(context, items);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setAdapter(adapter);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPing();
            }
        });
    }

    public void startPing() {
        String host = hostInput.getText().toString().trim();
        if (host.isEmpty() || !Patterns.WEB_URL.matcher(host).matches()) {
            Toast.makeText(context, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        items.clear();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        // Re-enabled in onPostExecute, so only one ping writes to the list at a time.
        startButton.setEnabled(false);
        new PingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, host);
    }

    /**
     * Publishes each non-empty output line of ping (stderr merged in, so ping's own errors show).
     * Returns false when the host does not resolve.
     */
    public class PingTask extends AsyncTask<String, String, Boolean> {

        @Override
        public Boolean doInBackground(String... params) {
            Process process = null;
            try {
                String address = InetAddress.getByName(params[0]).getHostAddress();
                process = new ProcessBuilder("ping", "-c", "4", address)
                        .redirectErrorStream(true)
                        .start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty()) {
                        publishProgress(line);
                    }
                }
                reader.close();
                process.waitFor();
            } catch (UnknownHostException e) {
                return false;
            } catch (IOException e) {
                publishProgress(String.valueOf(e.getMessage()));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
            return true;
        }

        @Override
        public void onProgressUpdate(String... lines) {
            for (String line : lines) {
                items.add(line);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPostExecute(Boolean resolved) {
            progressBar.setVisibility(View.GONE);
            startButton.setEnabled(true);
            if (!resolved) {
                Toast.makeText(context, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
