package crystal.app.studio.blockwifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.servers.StandInServers;

/**
 * Sets the network state that the screens read from Robolectric's shadows, waits for background
 * work, and starts what runs on this machine in place of remote servers.
 */
public final class TestNetwork {
    public static boolean serversStarted, hostsUp;

    /** An IPv4 address as WifiInfo and DhcpInfo hold it (first octet in the low byte). */
    public static int ipInt(String dotted) {
        String[] p = dotted.split("\\.");
        return Integer.parseInt(p[0]) | Integer.parseInt(p[1]) << 8 | Integer.parseInt(p[2]) << 16 | Integer.parseInt(p[3]) << 24;
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Connected to Wi-Fi ssid as ip in the subnet of prefix, with gateway as DHCP gateway. */
    public static WifiInfo wifi(String ssid, String ip, String gateway, int prefix) throws Exception {
        // the test subnet's routes, so that nothing sent there leaves this machine
        testHosts();
        WifiManager wifiManager = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("02:11:22:33:44:55");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setFrequency(2437);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = ipInt(ip);
        dhcp.gateway = ipInt(gateway);
        dhcp.serverAddress = ipInt(gateway);
        dhcp.dns1 = ipInt(gateway);
        dhcp.netmask = prefix == 0 ? 0 : Integer.reverseBytes(-1 << (32 - prefix));
        dhcp.leaseDuration = 3600;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        network(ConnectivityManager.TYPE_WIFI, 0);
        return info;
    }

    /** Connected to mobile data of the given subtype (TelephonyManager.NETWORK_TYPE_*). */
    public static void mobile(int subtype) {
        network(ConnectivityManager.TYPE_MOBILE, subtype);
    }

    /** No network at all. */
    public static void disconnected() {
        network(-1, 0);
    }

    public static void network(int connectedType, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // setActiveNetworkInfo(null) drops an entry of the per-type table, so the table comes after
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            boolean connected = type == connectedType;
            NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, type == connectedType ? subtype : 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            if (connected) {
                shadowOf(cm).setActiveNetworkInfo(info);
            }
            shadowOf(cm).setNetworkInfo(type, info);
        }
    }

    /** Runs the main looper until done holds, for at most 60 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The stand-ins for checkip, ip-api and whois on 127.0.0.1 (stubs/). */
    public static synchronized void standInServers() throws Exception {
        if (!serversStarted) {
            try {
                StandInServers.start(new File("stubs"));
            } catch (BindException e) {
                // another test JVM on this machine serves the same stand-ins
            }
            serversStarted = true;
        }
    }

    /** The project's own test hosts in network namespaces (src/test/resources/testhosts.sh). */
    public static synchronized void testHosts() throws Exception {
        if (!hostsUp) {
            Process p = new ProcessBuilder("bash", "src/test/resources/testhosts.sh", "up").inheritIO().start();
            if (p.waitFor() != 0) {
                throw new AssertionError("testhosts.sh failed");
            }
            hostsUp = true;
        }
    }
}
