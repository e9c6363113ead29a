package app.lan.scan.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.host.Device;
import app.scan.ScanListener;

/**
 * The devices the user marked as known, kept across restarts and keyed by MAC, and the subnet
 * sweep that finds the devices.
 */
public class HostScanner {
    public static final String KNOWN = "known";
    public final SharedPreferences prefs;

    public HostScanner(Context context) {
        prefs = context.getSharedPreferences("known_devices", Context.MODE_PRIVATE);
    }

    public boolean isKnownDevice(String mac) {
        return prefs.getStringSet(KNOWN, Collections.<String>emptySet()).contains(mac);
    }

    public void addKnownDevice(String mac) {
        Set<String> known = new HashSet<>(prefs.getStringSet(KNOWN, Collections.<String>emptySet()));
        known.add(mac);
        prefs.edit().putStringSet(KNOWN, known).apply();
    }

    public void removeKnownDevice(String mac) {
        Set<String> known = new HashSet<>(prefs.getStringSet(KNOWN, Collections.<String>emptySet()));
        known.remove(mac);
        prefs.edit().putStringSet(KNOWN, known).apply();
    }

    /**
     * Probes every host address of the subnet of ip (an int in network byte order) in the
     * background, one progress step per address. A host that answers within timeout ms and has
     * an entry in the neighbour table is reported as new Device(ip, mac).
     */
    public static void scanSubnet(final int ip, final int prefixLength, final int timeout, final ScanListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ExecutorService pool = Executors.newFixedThreadPool(32);
                final AtomicInteger found = new AtomicInteger();
                try {
                    int network = prefixLength == 0 ? 0 : ip & (-1 << (32 - prefixLength));
                    // network and broadcast addresses are left out
                    int hosts = (int) Math.pow(2, 32 - prefixLength) - 2;
                    for (int i = 1; i <= hosts; i++) {
                        final int address = network + i;
                        pool.execute(new Runnable() {
                            @Override
                            public void run() {
                                probe(address, timeout, listener, found);
                            }
                        });
                    }
                    pool.shutdown();
                    pool.awaitTermination(1, TimeUnit.HOURS);
                    listener.onScanFinished(true);
                } catch (Exception e) {
                    pool.shutdownNow();
                    listener.onScanError(e);
                    listener.onScanFinished(false);
                }
            }
        }).start();
    }

    public static void probe(int address, int timeout, ScanListener listener, AtomicInteger found) {
        try {
            InetAddress host = InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(address).array());
            if (host.isReachable(timeout)) {
                String mac = getMacAddress(host.getHostAddress());
                if (mac != null) {
                    found.incrementAndGet();
                    listener.onHostFound(new Device(host.getHostAddress(), mac), found);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        listener.onProgressUpdate(1);
    }

    /**
     * The MAC that the neighbour table holds for ip, or null when it has none.
     */
    public static String getMacAddress(String ip) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // IP address, HW type, Flags, HW address, Mask, Device
                String[] fields = line.trim().split("\\s+");
                if (fields.length > 3 && fields[0].equals(ip) && !fields[3].equals("00:00:00:00:00:00")) {
                    return fields[3];
                }
            }
        }
        return null;
    }
}
