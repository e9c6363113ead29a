/*
 * Starts the splash screen, lets 1.5 s of main-looper time pass, and checks that it opened the
 * start screen and finished. The start screen is then built from the intent the splash sent. Its
 * visible texts are gathered by collectTexts and printed. The five labels Start, Rate, More, Share
 * and Policy must each appear as a whole entry.
 */
package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's start: the launcher activity, Splash_Activity, opens Crystal_StartActivity after
 * 1.5 s and finishes. Run alone (README), it prints the screen it opened and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensStartScreenAndFinishes() {
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Advances the main looper's clock by 1.5 s, so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Crystal_StartActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the splash's own intent checks the start screen as the splash actually
        // opens it.
        ActivityController<Crystal_StartActivity> start = Robolectric.buildActivity(Crystal_StartActivity.class, next).setup();
        View root = start.get().getWindow().getDecorView();
        System.out.println("Screen: " + start.get().getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.print(texts);
        for (String word : new String[]{"Start", "Rate", "More", "Share", "Policy"}) {
            // Matching the two-space prefix and the newline means a whole entry must equal the
            // word, not just contain it.
            assertTrue(texts.toString().contains("  " + word + "\n"));
        }
    }

    /**
     * The visible text of each shown view: a TextView's text, or the word that labels an image
     * button.
     */
    public static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE ends the walk there, so its children are skipped even if they
        // are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView always gives its text, so an empty TextView adds nothing and its content
        // description is never used.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (text != null && text.length() > 0) {
            out.append("  ").append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
