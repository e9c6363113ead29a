package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.host.Device;
import app.lan.scan.core.data.HostScanner;
import crystal.app.studio.blockwifi.Activities.LanHostActivity;
import crystal.app.studio.blockwifi.Activities.Router_Page;
import crystal.app.studio.blockwifi.Activities.WifiBlock_Main;

/**
 * The host screen (LanHostActivity), opened from a row of the devices on this Wi-Fi
 * after a sweep of the test hosts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room for every row of both lists
public class HostDetailTest {
    /**
     * Read after a toggle to see whether the screen wrote the MAC into the known-device store or
     * left it out.
     */
    HostScanner store;

    @Before
    public void network() throws Exception {
        TestNetwork.testHosts();
        TestNetwork.wifi("TestNet", "10.231.0.1", "10.231.0.2", 24);
        store = new HostScanner(TestNetwork.context());
        // Cleared so that the stranger test can see a toggle set it, and the gateway test can see
        // a click leave it false.
        WifiBlock_Main.needsRefresh = false;
    }

    /** After one sweep, clicks the rows of ips and returns the intents they start. */
    static Intent[] openRows(String... ips) throws Exception {
        // One sweep per call, so every IP passed in one call comes from the same scan.
        WifiBlock_Main screen = WifiDevicesTest.sweptScreen();
        Intent[] opened = new Intent[ips.length];
        for (int i = 0; i < ips.length; i++) {
            boolean known = !ips[i].equals("10.231.0.3");
            WifiDevicesTest.row(known ? screen.knownListView : screen.unknownListView, ips[i]).findViewById(R.id.root).performClick();
            opened[i] = shadowOf(screen).getNextStartedActivity();
            assertEquals(LanHostActivity.class.getName(), opened[i].getComponent().getClassName());
            // The Device extra's mac field carries the row's IP, while its vendor field carries
            // the MAC, as gatewayAndThisDeviceStayKnown checks against the macAddress text.
            assertEquals(ips[i], ((Device) opened[i].getSerializableExtra("HOST")).mac);
        }
        return opened;
    }

    static LanHostActivity open(Intent intent) {
        return Robolectric.buildActivity(LanHostActivity.class, intent).setup().get();
    }

    static String text(LanHostActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    static void rename(LanHostActivity host, String name) {
        StartScreenTest.tap(host, host.findViewById(R.id.rename_icon));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputpdfname)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's button posted to the main looper, so the new name or the toast is
        // in place when rename returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void strangerTogglesRenamesBlocksAndLeaves() throws Exception {
        Intent intent = openRows("10.231.0.3")[0];
        LanHostActivity host = open(intent);
        assertEquals("10.231.0.3", text(host, R.id.ipAddress));
        assertEquals(WifiDevicesTest.STRANGER_MAC, text(host, R.id.macAddress));
        assertEquals("Google, Inc.", text(host, R.id.brand));
        // a stranger is named by its vendor, never as the router
        assertEquals("Google, Inc.", text(host, R.id.header));
        assertEquals("Google, Inc.", text(host, R.id.host_name));

        assertEquals("Stranger", text(host, R.id.button_id));
        // One click makes the stranger known: the label, the store and the flag that asks the
        // device list to refresh all change. A second click undoes both the label and the store.
        host.findViewById(R.id.button_id).performClick();
        assertEquals("Known", text(host, R.id.button_id));
        assertTrue(store.isKnownDevice(WifiDevicesTest.STRANGER_MAC));
        assertTrue(WifiBlock_Main.needsRefresh);
        host.findViewById(R.id.button_id).performClick();
        assertEquals("Stranger", text(host, R.id.button_id));
        assertFalse(store.isKnownDevice(WifiDevicesTest.STRANGER_MAC));

        rename(host, "TV");
        assertEquals("TV", text(host, R.id.host_name));
        // A blank name is refused with a toast, and the previous name, TV, stays.
        rename(host, "");
        assertEquals("Name cannot be blank", ShadowToast.getTextOfLatestToast());
        assertEquals("TV", text(host, R.id.host_name));
        host.findViewById(R.id.block_wifi_button).performClick();
        assertEquals(Router_Page.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.onBackPressed();
        assertTrue(host.isFinishing());

        // A new screen built from the same intent still shows TV, so the rename is kept beyond the
        // screen that was closed.
        LanHostActivity again = open(intent);
        assertEquals("TV", text(again, R.id.host_name));
        ViewGroup toolbar = again.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, and the screen must be finishing
        // afterwards.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(again.isFinishing());
    }

    @Test
    public void gatewayAndThisDeviceStayKnown() throws Exception {
        // opened[0] is the gateway and opened[1] is this device, both from one sweep.
        Intent[] opened = openRows("10.231.0.2", "10.231.0.1");
        for (Intent intent : opened) {
            LanHostActivity host = open(intent);
            Device device = (Device) intent.getSerializableExtra("HOST");
            assertEquals(device.vendor, text(host, R.id.macAddress));
            assertEquals("Known", text(host, R.id.button_id));
            host.findViewById(R.id.button_id).performClick();
            assertEquals("Known", text(host, R.id.button_id));
            // Clicking neither adds their MACs to the store nor asks the device list to refresh.
            assertFalse(store.isKnownDevice(device.vendor));
            assertFalse(WifiBlock_Main.needsRefresh);
        }
        assertEquals("Raspberry Pi Foundation", text(open(opened[0]), R.id.brand));
    }
}
