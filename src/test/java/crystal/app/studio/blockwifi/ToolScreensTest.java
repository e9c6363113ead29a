package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import app.lan.adapters.PingAdapter;
import app.lan.adapters.PortAdapter;
import crystal.app.studio.blockwifi.Activities.IpCalculator;
import crystal.app.studio.blockwifi.Activities.Ping;
import crystal.app.studio.blockwifi.Activities.PortScanner;
import crystal.app.studio.blockwifi.Activities.Whois;
import crystal.app.studio.blockwifi.Activities.Wifi_Signal_Activity;

/** The tool screens Ping, port scanner, whois, IP calculator and Wi-Fi signal. */
@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

    /** The intent the dashboard sends when its icon iconId is clicked. */
    static Intent fromDashboard(int iconId) {
        // A new dashboard for each call; performClick calls the icon's listener directly, with no
        // touch dispatch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(iconId).performClick();
        // Null when the icon started nothing, so the caller's getComponent then throws
        // NullPointerException.
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends android.app.Activity> T open(Class<T> screen, int iconId) throws Exception {
        // Wi-Fi is set before the dashboard is built because screens may read the connection when
        // they are created; this call also brings up the test hosts.
        TestNetwork.wifi("BlockNet", "10.231.0.1", "10.231.0.2", 24);
        Intent intent = fromDashboard(iconId);
        // Catches an icon wired to the wrong screen before any of that screen's logic runs.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void pingListsReplyLinesAndSummary() throws Exception {
        Ping ping = open(Ping.class, R.id.ping_information);
        ping.hostInput.setText("127.0.0.1");
        ping.startButton.performClick();
        // The start button is enabled again once a run ends, so waiting on it marks the end of the
        // ping.
        TestNetwork.idleUntil(() -> ping.startButton.isEnabled());

        List<String> lines = ((PingAdapter) ping.resultList.getAdapter()).items;
        // The run must yield four reply lines and a summary with 4 transmitted and 4 received; the
        // whole output is the failure message, so a failure shows every line.
        assertTrue(lines.toString(), lines.stream().filter(l -> l.contains("bytes from 127.0.0.1")).count() == 4);
        assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.contains("4 packets transmitted, 4 received")));
        assertEquals(View.GONE, ping.progressBar.getVisibility());
    }

    /** Bad hosts and no connection on the host tools; a name that doesn't resolve runs no ping. */
    @Test
    public void hostToolsToastOnBadHostOrNoConnection() throws Exception {
        Ping ping = open(Ping.class, R.id.ping_information);
        // With no host typed, the toast appears at once, without waiting on background work.
        ping.startButton.performClick();
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());
        // Reset so the next toast check can pass only on a toast raised by the following click.
        ShadowToast.reset();
        // not in stubs/hosts, so the JVM fails it without asking any DNS server
        ping.hostInput.setText("nohost.example.test");
        ping.startButton.performClick();
        // An unresolvable name is found only in the background, so the test waits for the button
        // before reading the toast.
        TestNetwork.idleUntil(() -> ping.startButton.isEnabled());
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());
        // No ping lines were produced for the name that did not resolve.
        assertTrue(ping.items.isEmpty());

        PortScanner scanner = open(PortScanner.class, R.id.port_information);
        // The port scanner applies the same two rules: malformed text is rejected on the click,
        // and an unresolvable name is rejected after the background scan.
        scanner.hostInput.setText("not a host");
        scanner.scanButton.performClick();
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        scanner.hostInput.setText("nohost.example.test");
        scanner.scanButton.performClick();
        TestNetwork.idleUntil(() -> scanner.scanButton.isEnabled());
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());

        Whois whois = open(Whois.class, R.id.whois_information);
        whois.lookupButton.performClick();
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());

        // The connection is dropped after the screens exist, so these toasts show a connection
        // check made at click time.
        TestNetwork.disconnected();
        whois.hostInput.setText("example.test");
        whois.lookupButton.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The ping screen built at the start of the test is reused; its button stays enabled after
        // the toast, meaning no run began.
        ping.hostInput.setText("127.0.0.1");
        ping.startButton.performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(ping.startButton.isEnabled());
    }

    @Test
    public void portScanListsOpenPortsOnly() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        int closed;
        // Binding port 0 gets a free port, and closing it at once leaves a number nothing listens
        // on, used as the closed port.
        try (ServerSocket gone = new ServerSocket(0, 1, loopback)) {
            closed = gone.getLocalPort();
        }
        // Both listeners stay open for the whole scan; the backlog of 50 lets the scan's
        // connections queue without being refused.
        try (ServerSocket a = new ServerSocket(0, 50, loopback); ServerSocket b = new ServerSocket(0, 50, loopback)) {
            PortScanner scanner = open(PortScanner.class, R.id.port_information);
            scanner.hostInput.setText("127.0.0.1");
            scanner.scanButton.performClick();
            // The button is disabled right after the click, so the scan is running, and its
            // re-enabling marks the end.
            assertFalse(scanner.scanButton.isEnabled());
            TestNetwork.idleUntil(() -> scanner.scanButton.isEnabled());

            List<Integer> ports = ((PortAdapter) scanner.resultList.getAdapter()).ports;
            assertTrue(ports.toString(), ports.contains(a.getLocalPort()) && ports.contains(b.getLocalPort()));
            assertFalse(ports.toString(), ports.contains(closed));
        }
    }

    @Test
    public void whoisShowsRegistryRecordsAndNoMatch() throws Exception {
        TestNetwork.standInServers();
        Whois whois = open(Whois.class, R.id.whois_information);
        // Each case pairs the host typed with text the result must contain; the upper-case name
        // must still reach its record.
        String[][] cases = {
                {"example.test", "Registry Domain ID: D1001-TEST"},
                {"BLOCKWIFI.TEST", "Registry Domain ID: D1002-TEST"},
                {"nosuch.test", "No match for \"nosuch.test\"."},
        };
        for (String[] c : cases) {
            whois.hostInput.setText(c[0]);
            whois.lookupButton.performClick();
            // Whois has no button state to wait on, so its progress bar turning GONE marks the end
            // of each lookup.
            TestNetwork.idleUntil(() -> whois.progressBar.getVisibility() == View.GONE);
            String shown = whois.resultText.getText().toString();
            assertTrue(shown, shown.contains(c[1]));
        }
    }

    @Test
    public void ipCalculatorGivesRangesAndRejectsMalformedInput() throws Exception {
        IpCalculator calc = open(IpCalculator.class, R.id.ipcal_information);
        String[][] cases = {
                {"192.168.1.77", "24", "192.168.1.0", "192.168.1.255", "255.255.255.0", "192.168.1.1", "192.168.1.254", "254"},
                {"10.0.5.9", "255.255.252.0", "10.0.4.0", "10.0.7.255", "255.255.252.0", "10.0.4.1", "10.0.7.254", "1022"},
        };
        for (String[] c : cases) {
            calc.ipInput.setText(c[0]);
            calc.maskInput.setText(c[1]);
            calc.calculateButton.performClick();
            TextView[] shown = {calc.networkText, calc.broadcastText, calc.netmaskText, calc.firstHostText, calc.lastHostText, calc.hostCountText};
            for (int i = 0; i < shown.length; i++) {
                // c[i + 2] skips the ip and mask columns, so shown[i] lines up with the expected
                // outputs.
                assertEquals(c[0] + "/" + c[1], c[i + 2], shown[i].getText().toString());
            }
        }
        // An octet above 255, a mask with a gap, three octets, and a prefix above 32.
        String[][] malformed = {{"300.1.1.1", "24"}, {"10.0.5.9", "255.0.255.0"}, {"10.0.5", "24"}, {"10.0.5.9", "33"}};
        for (String[] m : malformed) {
            // A valid /22 first fills every field, so the empty check below shows that bad input
            // clears earlier results.
            calc.ipInput.setText("10.0.5.9");
            calc.maskInput.setText("22");
            calc.calculateButton.performClick();
            // Reset after the valid run, so exactly one toast counts against the bad input.
            ShadowToast.reset();
            calc.ipInput.setText(m[0]);
            calc.maskInput.setText(m[1]);
            calc.calculateButton.performClick();
            assertEquals(m[0] + "/" + m[1], 1, ShadowToast.shownToastCount());
            // The joined text is empty only if both the network and host count fields are empty.
            assertEquals("", calc.networkText.getText().toString() + calc.hostCountText.getText());
        }
    }

    @Test
    public void wifiSignalFollowsRssiBroadcastsAndShowsNoConnection() throws Exception {
        Wifi_Signal_Activity signal = open(Wifi_Signal_Activity.class, R.id.wifisignal_information);
        // The values set by TestNetwork.wifi: SSID BlockNet and RSSI -55.
        assertEquals("BlockNet", signal.ssidText.getText().toString());
        assertEquals("-55 dBm", signal.signalText.getText().toString());
        // At Robolectric's full signal-level share, the level is the top of 4.
        assertEquals("Level: 4/4", signal.levelText.getText().toString());

        WifiManager wifiManager = (WifiManager) TestNetwork.context().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // The connection info is changed in place, so anything the screen reads after the
        // broadcast sees -80.
        shadowOf(info).setRssi(-80);
        // Robolectric's WifiManager.calculateSignalLevel answers this share of the top level, whatever the RSSI
        ShadowWifiManager.setSignalLevelInPercent(0.25f);
        try {
            TestNetwork.context().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -80));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("-80 dBm", signal.signalText.getText().toString());
            // A share of 0.25 of the top level 4 gives level 1.
            assertEquals("Level: 1/4", signal.levelText.getText().toString());
        } finally {
            // Restored in finally, so a failed assertion above cannot leave the quarter share in
            // force.
            ShadowWifiManager.setSignalLevelInPercent(1f);
        }

        TestNetwork.disconnected();
        // A new screen built from the same intent after disconnecting shows the no-connection text
        // and an empty signal.
        Wifi_Signal_Activity none = Robolectric.buildActivity(Wifi_Signal_Activity.class, signal.getIntent()).setup().get();
        assertEquals("No Wi-Fi connection", none.ssidText.getText().toString());
        assertEquals("", none.signalText.getText().toString());
    }
}
