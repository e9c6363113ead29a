/*
 * Robolectric tests for the launch screen. The start button must open HomeActivity, whose three
 * buttons open the network tools, device and host discovery screens. The back key must show the
 * rate dialog, and the rate, more, policy and share controls must each start a view or chooser
 * intent. Each test builds a fresh screen with startScreen. Views are pressed either with tap,
 * which sends real touch events through the window, or with performClick. Every check pops the
 * next started intent off the activity's shadow, so each click's intent must be read before the
 * next click.
 */
package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import crystal.app.studio.blockwifi.Activities.HomeActivity;
import crystal.app.studio.blockwifi.Activities.LanScanner;
import crystal.app.studio.blockwifi.Activities.WifiBlock_Main;

/** The start screen, its rate dialog and HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The store link that both the rate button and the dialog's rate-now button must open;
     * rateNowOpensStoreOrToastsWithoutPlay also registers an app for it.
     */
    private static final String STORE = "market://details?id=crystal.app.studio.blockwifi";

    /**
     * setup runs create, start, resume and the first layout, so views have a size and a window
     * position before tap reads them.
     */
    private static Crystal_StartActivity startScreen() {
        return Robolectric.buildActivity(Crystal_StartActivity.class).setup().get();
    }

    /** Taps the view and returns the intent it started (null when none). */
    private static Intent click(Activity activity, int id) {
        tap(activity, activity.findViewById(id));
        // Pops the oldest intent not yet read, so each call sees only what its own tap started, as
        // long as earlier intents were consumed.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finger's tap through the window on the middle of the view, where its word is drawn. */
    static void tap(Activity activity, View view) {
        // Filled with the view's top-left corner in window coordinates, the same coordinates
        // dispatchTouchEvent expects.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one time and one point, the view's centre: a 200x100 view at (40,
            // 300) gets both events at (140, 350).
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            activity.dispatchTouchEvent(event);
            // MotionEvent.obtain takes an event from a pool, so each event is handed back after
            // dispatch.
            event.recycle();
        }
        // Runs whatever the touch posted to the main looper, such as the click handler, before the
        // caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The back key on a screen or a dialog. */
    private static void pressBack(Window.Callback target) {
        // Activity and Dialog both take key events as a Window.Callback, so one helper serves the
        // screen and its dialog; sending both halves of the press reaches whichever half the
        // target acts on.
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensHomeAndHomeOpensItsThreeScreens() {
        // unresolvable intents throw, so each screen must be one the manifest declares
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The start button is pressed through the window, so a view lying over it would make this
        // fail even where performClick would pass.
        Intent home = click(startScreen(), R.id.start);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        // HomeActivity is built from the very intent the start screen sent, so anything that
        // intent carries reaches the new screen.
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The three checks line up only if each button starts a single screen; a second intent
        // from one button would be read by the next check.
        assertEquals(MainActivity.class.getName(), click(homeActivity, R.id.network_tools).getComponent().getClassName());
        assertEquals(WifiBlock_Main.class.getName(), click(homeActivity, R.id.wifi_devices).getComponent().getClassName());
        assertEquals(LanScanner.class.getName(), click(homeActivity, R.id.host_discovery).getComponent().getClassName());
    }

    @Test
    public void backShowsRateDialogThatBackCannotDismissAndLaterCloses() {
        Crystal_StartActivity start = startScreen();
        // Back on the start screen must show the rate dialog instead of finishing, which the
        // isFinishing check below confirms.
        pressBack(start);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // assertSame ties the shown dialog to the rateDialog field, which the next test uses to
        // reach the dialog's buttons.
        assertSame(start.rateDialog, dialog);
        assertTrue(dialog.isShowing());
        assertFalse(start.isFinishing());

        // Back sent to the dialog itself leaves it showing, so only its buttons close it.
        pressBack(dialog);
        assertTrue(dialog.isShowing());

        // Later both dismisses the dialog and finishes the start screen.
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void rateNowOpensStoreOrToastsWithoutPlay() {
        // With activity checking on, the market link counts as unresolvable until an app is
        // registered for it below, which is the state the first click must meet.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Crystal_StartActivity start = startScreen();

        // no app takes market:// links
        pressBack(start);
        start.rateDialog.findViewById(R.id.ratenow).performClick();
        // No recorded intent plus the toast means the store was not opened.
        assertNull(shadowOf(start).getNextStartedActivity());
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());

        // a store app is installed
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(STORE));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        // The shadow package manager now resolves an intent equal to the market link, so the
        // second click on the same dialog button can start it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        // Clearing toasts here lets the null check at the end show that the second click showed no
        // toast of its own.
        ShadowToast.reset();
        start.rateDialog.findViewById(R.id.ratenow).performClick();
        Intent sent = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(STORE, sent.getDataString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void rateMorePolicyAndShareStartTheirIntents() {
        Crystal_StartActivity start = startScreen();

        // Each tap is read as one view intent, and its data must equal the expected link.
        Intent rate = click(start, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        Intent more = click(start, R.id.more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", more.getDataString());

        Intent policy = click(start, R.id.policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy", policy.getDataString());

        // Share goes out through a chooser, so the real send intent sits in the chooser's
        // EXTRA_INTENT extra and is checked there.
        Intent chooser = click(start, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=crystal.app.studio.blockwifi",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
