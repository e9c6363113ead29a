package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import crystal.app.studio.blockwifi.Activities.IpInformation;

/** IP information (IpInformation) from the checkip and ip-api stand-ins and the Wi-Fi shadows. */
@RunWith(RobolectricTestRunner.class)
public class IpInformationTest {

    static IpInformation open() {
        // the intent MainActivity's IP information icon sends
        return Robolectric.buildActivity(IpInformation.class, new Intent(TestNetwork.context(), IpInformation.class)).setup().get();
    }

    /** Waits until a load has ended (showInfo hides the progress bar and enables refresh again). */
    static void awaitInfo(IpInformation screen) throws Exception {
        // refreshItem stays null until the options menu exists, so it is checked for null before
        // isEnabled is called.
        TestNetwork.idleUntil(() -> screen.refreshItem != null && screen.refreshItem.isEnabled()
                && screen.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void showsSharesAndRefreshesPublicAndWifiInfo() throws Exception {
        TestNetwork.standInServers();
        TestNetwork.wifi("HomeNet", "10.231.0.1", "10.231.0.2", 24);
        IpInformation screen = open();
        awaitInfo(screen);

        String[] shown = {"127.0.0.1", "127.0.0.1", "Testland", "Test Shire", "Testville", "Etc/UTC", "Stand-in Test Org",
                "Latitude: 12.5\nLongitude: -45.25", "\"HomeNet\"", "02:11:22:33:44:55", "-55 dBm", "72 Mbps", "10.231.0.1",
                "10.231.0.2", "255.255.255.0", "10.231.0.255"};
        TextView[] views = {screen.ipView, screen.hostView, screen.countryView, screen.regionView, screen.cityView,
                screen.timeZoneView, screen.orgView, screen.coordinatesView, screen.ssidView, screen.bssidView, screen.signalView,
                screen.speedView, screen.internalIpView, screen.gatewayView, screen.maskView, screen.broadcastView};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], views[i].getText().toString());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: laid out
        // ipView's grandparent is the view the message calls the values' scroll view, and it must
        // have a nonzero height once laid out.
        assertTrue("the values' scroll view has room", ((View) screen.ipView.getParent().getParent()).getHeight() > 0);

        assertTrue(shadowOf(screen).clickMenuItem(R.id.ip_share));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text travels as EXTRA_TEXT in the intent wrapped by the chooser.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        for (String line : new String[]{"IP: 127.0.0.1", "Country: Testland", "Region: Test Shire", "City: Testville",
                "TimeZone: Etc/UTC", "Latitude: 12.5", "Longitude: -45.25", "SSID: \"HomeNet\"", "Gateway: 10.231.0.2"}) {
            // Each expected line must be followed by a newline, so a value cannot match as the
            // prefix of a longer one; for example, Latitude: 12.5 would not pass for Latitude:
            // 12.55.
            assertTrue(text, text.contains(line + "\n"));
        }
        // No field may be written out as the word null.
        assertFalse(text, text.contains("null"));

        // another Wi-Fi now: refresh shows its values
        TestNetwork.wifi("OtherNet", "10.231.0.7", "10.231.0.2", 24);
        assertTrue(shadowOf(screen).clickMenuItem(R.id.ip_refresh));
        // Refresh stays disabled while the new load runs, and awaitInfo waits for it to be enabled
        // again.
        assertFalse(screen.refreshItem.isEnabled());
        awaitInfo(screen);
        assertEquals("\"OtherNet\"", screen.ssidView.getText().toString());
        assertEquals("10.231.0.7", screen.internalIpView.getText().toString());
        assertEquals("Testland", screen.countryView.getText().toString());
    }

    @Test
    public void deniedPermissionOffersThisAppsSettings() throws Exception {
        TestNetwork.disconnected();
        IpInformation screen = open();
        // The permission result is delivered by hand with request code 112, as if the user had
        // denied fine location.
        screen.onRequestPermissionsResult(112, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        screen.permissionDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app's details page through a package: URI.
        assertEquals(Uri.parse("package:crystal.app.studio.blockwifi"), settings.getData());
    }
}
