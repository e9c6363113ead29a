package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.host.Device;
import app.lan.scan.core.data.HostScanner;
import crystal.app.studio.blockwifi.Activities.WifiBlock_Main;
import crystal.app.studio.blockwifi.Activities.WifiInfoActivity;

/**
 * The devices on this Wi-Fi (WifiBlock_Main) over the project's test hosts: the sweep,
 * the known-devices store, the known and stranger lists, the status line and the Wi-Fi info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room for every row of both lists
public class WifiDevicesTest {
    static final String GATEWAY_MAC = "b8:27:eb:00:00:02", STRANGER_MAC = "00:1a:11:00:00:03";

    @Before
    public void network() throws Exception {
        TestNetwork.testHosts();
        TestNetwork.wifi("TestNet", "10.231.0.1", "10.231.0.2", 24);
    }

    /** Starts the screen and waits for the sweep that it starts to end. */
    static WifiBlock_Main sweptScreen() throws InterruptedException {
        WifiBlock_Main screen = Robolectric.buildActivity(WifiBlock_Main.class).setup().get();
        // scanning holds here once the sweep is over; the scan-icon check below shows it false
        // while a sweep runs.
        TestNetwork.idleUntil(() -> screen.scanning);
        // Runs updates still queued on the main looper after the flag changes, so the lists are
        // bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** "ip=mac" of each host, sorted. */
    static String ips(List<Device> hosts) {
        List<String> ips = new ArrayList<>();
        for (Device d : hosts) {
            // Each entry is the device's mac field, "=", then its vendor field; sorting removes
            // the order of discovery from the comparison.
            ips.add(d.mac + "=" + d.vendor);
        }
        Collections.sort(ips);
        return ips.toString();
    }

    /** The row that shows ip in list, as HostListAdapter bound it. */
    static View row(RecyclerView list, String ip) {
        // Only laid-out children are searched, so the row must be on screen; the h1000dp qualifier
        // makes room for all rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.hostIp)).getText().toString().equals("IP : " + ip)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + ip);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sweepListsHostsByStoreAndToggledHostMovesOnReopen() throws Exception {
        // The device's own MAC is read from the bridge the test hosts use, and its row must read
        // "Your device".
        String ownMac = bridgeMac();
        WifiBlock_Main screen = sweptScreen();

        assertEquals("[10.231.0.1=" + ownMac + ", 10.231.0.2=" + GATEWAY_MAC + "]", ips(screen.knownHosts));
        assertEquals("[10.231.0.3=" + STRANGER_MAC + "]", ips(screen.unknownHosts));
        // The count covers both lists: two known hosts plus one stranger.
        assertEquals("3 Devices on this WIFI", screen.hostCountText.getText().toString());
        View gateway = row(screen.knownListView, "10.231.0.2");
        assertEquals("MAC : " + GATEWAY_MAC, text(gateway, R.id.hostMac));
        assertEquals("Router", text(gateway, R.id.hostMacVendor));
        assertEquals("Your device", text(row(screen.knownListView, "10.231.0.1"), R.id.hostMacVendor));
        View stranger = row(screen.unknownListView, "10.231.0.3");
        assertEquals("MAC : " + STRANGER_MAC, text(stranger, R.id.hostMac));
        assertEquals("Google, Inc.", text(stranger, R.id.hostMacVendor));
        assertEquals("Stranger", text(stranger, R.id.button_id));

        // the scan icon starts a sweep when idle (the lists start anew), and not while one runs
        screen.findViewById(R.id.scanhost).performClick();
        // The click clears both lists and sets scanning false; the wait then refills them to three
        // while the sweep is still running.
        assertFalse(screen.scanning);
        assertEquals(0, screen.knownHosts.size() + screen.unknownHosts.size());
        TestNetwork.idleUntil(() -> screen.knownHosts.size() + screen.unknownHosts.size() == 3);
        assertFalse("sweep ended too early for the check", screen.scanning);
        // A click during a sweep must not restart it, so the three hosts survive both right after
        // it and after the sweep ends.
        screen.findViewById(R.id.scanhost).performClick();
        assertEquals(3, screen.knownHosts.size() + screen.unknownHosts.size());
        TestNetwork.idleUntil(() -> screen.scanning);
        assertEquals(3, screen.knownHosts.size() + screen.unknownHosts.size());

        // Known/Stranger on the stranger's row stores it as known; the gateway's button does nothing
        stranger = row(screen.unknownListView, "10.231.0.3");
        // The stranger's button flips to Known and stores its MAC; pressing the gateway's button
        // must store nothing.
        stranger.findViewById(R.id.button_id).performClick();
        assertEquals("Known", text(stranger, R.id.button_id));
        row(screen.knownListView, "10.231.0.2").findViewById(R.id.button_id).performClick();
        // A new HostScanner reads the store without going through the screen.
        HostScanner store = new HostScanner(TestNetwork.context());
        assertTrue(store.isKnownDevice(STRANGER_MAC));
        assertFalse(store.isKnownDevice(GATEWAY_MAC));

        // The next sweep finds the stranger in the store and lists it as known.
        WifiBlock_Main again = sweptScreen();
        assertEquals("[10.231.0.1=" + ownMac + ", 10.231.0.2=" + GATEWAY_MAC + ", 10.231.0.3=" + STRANGER_MAC + "]", ips(again.knownHosts));
        assertEquals(0, again.unknownHosts.size());
        Button button = row(again.knownListView, "10.231.0.3").findViewById(R.id.button_id);
        assertEquals("Known", button.getText().toString());
        // Pressing again flips it back to Stranger and removes it from the store.
        button.performClick();
        assertEquals("Stranger", button.getText().toString());
        assertFalse(new HostScanner(TestNetwork.context()).isKnownDevice(STRANGER_MAC));
    }

    static String bridgeMac() throws Exception {
        StringBuilder mac = new StringBuilder();
        for (byte b : NetworkInterface.getByName("bwbr0").getHardwareAddress()) {
            // Each byte becomes two lowercase hex digits joined by colons, so bytes 0x02 and 0xAB
            // give "02:ab"; %02x prints a negative byte in unsigned form.
            mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
        }
        return mac.toString();
    }

    static void broadcast(WifiBlock_Main screen, NetworkInfo.State state) {
        // A Wi-Fi NetworkInfo whose detailed state matches the given state, as the screen's
        // receiver reads it.
        NetworkInfo info = ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, state);
        screen.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        // Runs the receiver before the caller reads the status line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void statusLineFollowsWifiAndMenuOpensWifiInfo() throws Exception {
        WifiManager wifi = (WifiManager) TestNetwork.context().getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi off before the screen exists, the screen toasts and starts no sweep, so
        // scanning already holds.
        wifi.setWifiEnabled(false);
        WifiBlock_Main screen = Robolectric.buildActivity(WifiBlock_Main.class).setup().get();
        assertEquals("Wi-Fi is disabled", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.scanning);
        // A connected broadcast while Wi-Fi is off still reports it disabled and keeps the count
        // hidden.
        broadcast(screen, NetworkInfo.State.CONNECTED);
        assertEquals("Wi-Fi is disabled", screen.statusText.getText().toString());
        assertEquals(View.GONE, screen.hostCountText.getVisibility());

        wifi.setWifiEnabled(true);
        broadcast(screen, NetworkInfo.State.CONNECTED);
        assertEquals("TestNet", screen.statusText.getText().toString());
        assertEquals(View.VISIBLE, screen.hostCountText.getVisibility());
        // No sweep has run yet, so the count is zero.
        assertEquals("0 Devices on this WIFI", screen.hostCountText.getText().toString());
        broadcast(screen, NetworkInfo.State.DISCONNECTED);
        assertEquals("No Wi-Fi connection", screen.statusText.getText().toString());
        assertEquals(View.GONE, screen.hostCountText.getVisibility());

        // The options menu item must start WifiInfoActivity, which is built from that intent.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.wifiinfo));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        WifiInfoActivity info = Robolectric.buildActivity(WifiInfoActivity.class, next).setup().get();
        assertEquals("SSID: TestNet", info.ssidText.getText().toString());
        assertEquals("IP: 10.231.0.1", info.ipText.getText().toString());
        assertEquals("MAC: " + bridgeMac(), info.macText.getText().toString());
        assertEquals("Gateway: 10.231.0.2", info.gatewayText.getText().toString());
        // The /24 prefix that TestNetwork.wifi sets comes back as 255.255.255.0.
        assertEquals("Netmask: 255.255.255.0", info.netmaskText.getText().toString());
    }
}
