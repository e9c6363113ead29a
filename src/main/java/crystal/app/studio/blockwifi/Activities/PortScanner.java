package crystal.app.studio.blockwifi.Activities;

import android.content.Context;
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

import app.lan.adapters.PortAdapter;
import crystal.app.studio.blockwifi.R;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Tries a TCP connection to every port (1 to 65535) of a typed host and lists the ones that accept.
 */
public class PortScanner extends AppCompatActivity {

    public static final int THREADS = 64;
    public static final int TIMEOUT_MS = 200;

    public EditText hostInput;
    public Button scanButton;
    public ProgressBar progressBar;
    public RecyclerView resultList;
    /** Open ports in the order found; only touched on the main thread. */
    public ArrayList<Integer> openPorts;
    public PortAdapter adapter;
    /** The pool of the current scan; shut down in onDestroy. */
    public ExecutorService pool;
    public Context context;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portscanner_activity);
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
        scanButton = findViewById(R.id.scanButton);
        progressBar = findViewById(R.id.progressbar);
        resultList = findViewById(R.id.resultList);

        openPorts = new ArrayList<>();
        adapter = new PortAdapter(context, openPorts);
        resultList.setLayoutManager(new LinearLayoutManager(context));
        resultList.setAdapter(adapter);

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan();
            }
        });
    }

    public void startScan() {
        final String host = hostInput.getText().toString().trim();
        if (host.isEmpty() || !Patterns.WEB_URL.matcher(host).matches()) {
            Toast.makeText(context, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
            return;
        }
        openPorts.clear();
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        // Re-enabled by finishScan, so only one scan runs at a time.
        scanButton.setEnabled(false);
        final ExecutorService scanPool = Executors.newFixedThreadPool(THREADS);
        pool = scanPool;

        // Resolving is network work too, so it runs on this thread along with the wait for the
        // pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final InetAddress address;
                try {
                    address = InetAddress.getByName(host);
                } catch (UnknownHostException e) {
                    scanPool.shutdown();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
                            finishScan();
                        }
                    });
                    return;
                }
                try {
                    for (int port = 1; port <= 65535; port++) {
                        final int p = port;
                        scanPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (isOpen(address, p)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            openPorts.add(p);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });
                    }
                    scanPool.shutdown();
                    // Every port post is queued before the pool terminates, so finishScan runs
                    // after the last open port is shown.
                    scanPool.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    // Interrupted, or the pool was shut down by onDestroy.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishScan();
                    }
                });
            }
        }).start();
    }

    /**
     * True when a listener accepts. On loopback the system may pick the target port itself as the
     * local port and join the socket to itself, which is no listener, so that does not count.
     */
    public static boolean isOpen(InetAddress address, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
            return !socket.getLocalSocketAddress().equals(socket.getRemoteSocketAddress());
        } catch (IOException e) {
            return false;
        }
    }

    public void finishScan() {
        progressBar.setVisibility(View.GONE);
        scanButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pool != null) {
            pool.shutdownNow();
        }
    }
}
