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

import crystal.app.studio.blockwifi.R;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Whois lookup (RFC 3912): asks whois.iana.org, then the server its "refer:" line names, if any.
 */
public class Whois extends AppCompatActivity {

    public EditText hostInput;
    public Button lookupButton;
    public ProgressBar progressBar;
    public TextView resultText;
    public Context context;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whois_activity);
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
        lookupButton = findViewById(R.id.lookupButton);
        progressBar = findViewById(R.id.progressbar);
        resultText = findViewById(R.id.resultText);

        lookupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLookup();
            }
        });
    }

    public void startLookup() {
        String host = hostInput.getText().toString().trim();
        if (host.isEmpty() || !Patterns.WEB_URL.matcher(host).matches()) {
            Toast.makeText(context, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        resultText.setText("");
        progressBar.setVisibility(View.VISIBLE);
        new WhoisTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, host);
    }

    /** Sends the query and CRLF to the server's port 43 and returns everything it sends back. */
    public static String query(String server, String query) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(server, 43), 10000);
            socket.setSoTimeout(15000);
            OutputStream out = socket.getOutputStream();
            out.write((query + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder reply = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                reply.append(line).append('\n');
            }
            return reply.toString();
        }
    }

    /** The value of the first "refer:" line (any case), or null when there is none. */
    public static String findReferral(String reply) {
        for (String line : reply.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.toLowerCase(Locale.ROOT).startsWith("refer:")) {
                String server = trimmed.substring("refer:".length()).trim();
                if (!server.isEmpty()) {
                    return server;
                }
            }
        }
        return null;
    }

    public class WhoisTask extends AsyncTask<String, Void, String> {

        @Override
        public String doInBackground(String... params) {
            try {
                String reply = query("whois.iana.org", params[0]);
                String referral = findReferral(reply);
                return referral != null ? query(referral, params[0]) : reply;
            } catch (IOException e) {
                return e.getMessage() != null ? e.getMessage() : e.toString();
            }
        }

        @Override
        public void onPostExecute(String result) {
            progressBar.setVisibility(View.GONE);
            resultText.setText(result);
        }
    }
}
