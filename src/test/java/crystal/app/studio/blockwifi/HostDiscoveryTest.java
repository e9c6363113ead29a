/*
 * Checks host discovery on the LanScanner screen over the test hosts, on a /24 Wi-Fi where this
 * device is 10.231.0.1. Pressing discover shows a progress dialog, and the sweep runs until
 * scanComplete. The list, the button's count and each row's MAC are then compared. An error
 * reported by the scan and a lost connection are checked through their toasts.
 */
package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import crystal.app.studio.blockwifi.Activities.LanScanner;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;

/**
 * Host discovery (LanScanner) over the project's test hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room for every row
public class HostDiscoveryTest {

    @Before
    public void network() throws Exception {
        TestNetwork.testHosts();
        TestNetwork.wifi("TestNet", "10.231.0.1", "10.231.0.2", 24);
    }

    @Test
    public void discoverListsTestHostsAndClosesProgress() throws Exception {
        LanScanner scanner = Robolectric.buildActivity(LanScanner.class).setup().get();
        scanner.findViewById(R.id.discoverHosts).performClick();
        ProgressDialog progress = scanner.progressDialog;
        assertTrue(progress.isShowing());
        // 254 steps: the 256 addresses of a /24, less its network and broadcast addresses.
        assertEquals(254, progress.getMax());
        TestNetwork.idleUntil(() -> scanner.scanComplete);
        // The looper is drained after scanComplete, so that work the scan posted to the main
        // thread, such as closing the dialog, has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(progress.isShowing());
        assertEquals("[10.231.0.2=" + WifiDevicesTest.GATEWAY_MAC
                + ", 10.231.0.3=" + WifiDevicesTest.STRANGER_MAC + "]", WifiDevicesTest.ips(scanner.hosts));
        assertEquals("Discover Hosts (2)", scanner.discoverButton.getText().toString());
        assertEquals("MAC : " + WifiDevicesTest.GATEWAY_MAC, WifiDevicesTest.text(WifiDevicesTest.row(scanner.hostList, "10.231.0.2"), R.id.hostMac));
        assertEquals("MAC : " + WifiDevicesTest.STRANGER_MAC, WifiDevicesTest.text(WifiDevicesTest.row(scanner.hostList, "10.231.0.3"), R.id.hostMac));
    }

    @Test
    public void scanErrorAndLostConnectionShowToasts() throws Exception {
        LanScanner scanner = Robolectric.buildActivity(LanScanner.class).setup().get();
        // onScanError is called directly, and its toast shows the exception's message once the
        // main looper has run.
        scanner.onScanError(new IOException("Network is unreachable"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Network is unreachable", ShadowToast.getTextOfLatestToast());

        TestNetwork.disconnected();
        // After the network is dropped, the receiver is handed the connectivity broadcast by hand.
        new ConnectivityReceiver().onReceive(scanner, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("Sorry! Not connected to internet", ShadowToast.getTextOfLatestToast());
    }
}
