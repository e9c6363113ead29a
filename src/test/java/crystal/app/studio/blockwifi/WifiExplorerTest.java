/*
 * Robolectric tests for the Wi-Fi explorer screen. Each test sets the shadowed Wi-Fi and location
 * services and the permission grant before explorer() builds the activity, because the activity
 * reads them while it starts up. The tests then check the rendered list rows, the toasts, the
 * permission request or the location dialog.
 */
package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import crystal.app.studio.blockwifi.Activities.WifiExplorer;

/** The Wi-Fi explorer. */
@RunWith(RobolectricTestRunner.class)
public class WifiExplorerTest {

    /**
     * This is the application's WifiManager; its shadow holds the scan results and the enabled
     * state the activity reads.
     */
    private static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * This must run before explorer(); without the grant, the activity requests the permission
     * instead of scanning, as the second test shows.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Fields are set directly on a bare ScanResult; center0 and center1 appear in a row as
     * "CenterFreq #0" and "CenterFreq #1".
     */
    private static ScanResult network(String ssid, String bssid, int level, int frequency, int center0, int center1, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = level;
        result.frequency = frequency;
        result.centerFreq0 = center0;
        result.centerFreq1 = center1;
        result.capabilities = capabilities;
        return result;
    }

    private static WifiExplorer explorer() {
        // setup() runs the activity through create, start and resume; idling the main looper then
        // delivers queued work, such as the scan-results broadcast, before any assert.
        WifiExplorer activity = Robolectric.buildActivity(WifiExplorer.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The rows the list shows once laid out. */
    private static List<String> rows(WifiExplorer activity) {
        View decor = activity.getWindow().getDecorView();
        // RecyclerView adds child rows only after layout, so the decor view is measured and laid
        // out at exactly 1080x1920 first; rows that fall outside that area would not be counted.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's text comes from its TextView with id tv.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv)).getText().toString());
        }
        return rows;
    }

    @Test
    public void scanListsNetworksAndEmptyScanToasts() {
        grantLocation();
        // what the scan the screen starts will find; the results broadcast follows it
        shadowOf(wifiManager()).setScanResults(Arrays.asList(
                network("HomeNet", "02:00:00:00:00:01", -48, 2437, 2437, 0, "[WPA2-PSK-CCMP][ESS]"),
                network("Cafe 5G", "02:00:00:00:00:02", -71, 5180, 5190, 0, "[ESS]")));
        WifiExplorer activity = explorer();

        // Each field maps into the row text, for example level -48 becomes "Signal: -48dBm", and
        // the second network shows frequency 5180 with centre 5190.
        assertEquals(Arrays.asList(
                "SSID: HomeNet\n BSSID: 02:00:00:00:00:01\n Signal: -48dBm\n Frequency: 2437\n CenterFreq #0: 2437 CenterFreq #1: 0\n Capabilities: [WPA2-PSK-CCMP][ESS]",
                "SSID: Cafe 5G\n BSSID: 02:00:00:00:00:02\n Signal: -71dBm\n Frequency: 5180\n CenterFreq #0: 5190 CenterFreq #1: 0\n Capabilities: [ESS]"),
                rows(activity));
        // The progress bar is gone once results are listed.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());

        // The second scan finds nothing; the broadcast reaches the activity only after the looper
        // idles, and then the empty-result toast is checked.
        shadowOf(wifiManager()).setScanResults(Collections.emptyList());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Wifi Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLocationGrantRequestsItAndDoesNotScan() {
        shadowOf(wifiManager()).setScanResults(Collections.singletonList(
                network("HomeNet", "02:00:00:00:00:01", -48, 2437, 2437, 0, "[ESS]")));
        WifiExplorer activity = explorer();

        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The activity asks for coarse location with request code 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);
        // A null adapter shows that no scan results were bound.
        assertNull(((RecyclerView) activity.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void turnsWifiOnAndAsksForLocationOnlyWhenBothProvidersAreOff() {
        grantLocation();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Wi-Fi starts disabled so the activity has to turn it on itself.
        wifiManager().setWifiEnabled(false);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        WifiExplorer activity = explorer();

        assertEquals("Turning WiFi ON...", ShadowToast.getTextOfLatestToast());
        assertTrue(wifiManager().isWifiEnabled());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("GPS(for WiFi networks) is turned off.\nEnable ?", shadowOf(dialog).getMessage().toString());
        // Clicking the positive button should start the location-settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // one provider on is enough: no dialog
        ShadowAlertDialog.reset();
        // With GPS still off and only the network provider on, a freshly built activity shows no
        // dialog.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        explorer();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
