/*
 * Checks the router admin page, a WebView that loads the gateway address of the current Wi-Fi.
 * RecordingHandler takes the place of the WebView's auth handler, so answerLogin can drive the
 * login dialog and read back what it decided. The tests cover the first load and its progress bar,
 * both dialog buttons, and back steps through the page history before leaving. They also cover the
 * toast and the empty WebView when there is no Wi-Fi or Wi-Fi is switched off.
 */
package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import crystal.app.studio.blockwifi.Activities.Router_Page;

/** The router's admin page (Router_Page). */
@RunWith(RobolectricTestRunner.class)
public class RouterPageTest {

    /** Records how the login dialog settled an HTTP auth request. */
    static class RecordingHandler extends HttpAuthHandler {
        /**
         * Stays null until the dialog calls proceed or cancel, so a dialog that answers neither
         * returns null from answerLogin.
         */
        String answer;

        @Override
        public void proceed(String username, String password) {
            answer = "proceed " + username + "/" + password;
        }

        @Override
        public void cancel() {
            answer = "cancel";
        }
    }

    static Router_Page open() {
        // the intent MainActivity's router icon sends
        Intent intent = new Intent(TestNetwork.context(), Router_Page.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(Router_Page.class, intent).setup().get();
    }

    static String answerLogin(Router_Page page, RecordingHandler handler, String user, String password, int button) {
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Raises an auth request for the gateway host with the realm Router; the login dialog it
        // brings up is then read as the latest dialog.
        client.onReceivedHttpAuthRequest(page.webView, handler, "10.231.0.2", "Router");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.login_user_name)).setText(user);
        ((EditText) dialog.findViewById(R.id.login_password)).setText(password);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return handler.answer;
    }

    @Test
    public void opensGatewayPageLogsInAndStepsBack() throws Exception {
        TestNetwork.wifi("HomeNet", "10.231.0.1", "10.231.0.2", 24);
        Router_Page page = open();

        // The page is loaded over plain http from the gateway given to wifi(), 10.231.0.2.
        assertEquals("http://10.231.0.2", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called by hand,
        // and it must hide the progress bar.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, "http://10.231.0.2/");
        assertEquals(View.GONE, page.progressBar.getVisibility());

        assertEquals("proceed admin/s3cret", answerLogin(page, new RecordingHandler(), "admin", "s3cret", DialogInterface.BUTTON_POSITIVE));
        assertEquals("cancel", answerLogin(page, new RecordingHandler(), "x", "y", DialogInterface.BUTTON_NEGATIVE));

        // a link followed inside the admin page; back returns to the start page, then leaves
        shadowOf(page.webView).pushEntryToHistory("http://10.231.0.2");
        shadowOf(page.webView).pushEntryToHistory("http://10.231.0.2/status.html");
        // The first back has history to return to and keeps the page open; with no history left,
        // the second back finishes the activity.
        page.onBackPressed();
        assertEquals("http://10.231.0.2", page.webView.getUrl());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noWifiOrWifiOffShowsWhyAndHidesProgress() throws Exception {
        TestNetwork.disconnected();
        Router_Page page = open();
        assertEquals(page.getString(R.string.notConnectedWifi), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        // With no Wi-Fi nothing is loaded, and the progress bar is hidden rather than left
        // showing.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());

        TestNetwork.wifi("HomeNet", "10.231.0.1", "10.231.0.2", 24);
        ((WifiManager) TestNetwork.context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        page = open();
        assertEquals(page.getString(R.string.wifiDisabled), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
    }
}
