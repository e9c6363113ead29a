/*
 * Robolectric tests of the TraceRoute screen, which traces a host through TracerouteManager with
 * the system's ping and lists each hop. trace types a host, presses the go button with a real
 * touch and waits for it to be enabled again. It then returns the hops as strings and checks that
 * the list adapter has one row per hop. The two-hop path in the first test relies on the routes of
 * the test hosts. A freshly opened screen must offer the hosts traced before as suggestions.
 */
package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.traceroute.TraceResult;
import crystal.app.studio.blockwifi.Activities.TraceRoute;

/** Traceroute (TraceRoute with TracerouteManager and the system's ping). */
@RunWith(RobolectricTestRunner.class)
public class TraceRouteTest {

    static TraceRoute open() {
        Intent intent = new Intent(TestNetwork.context(), TraceRoute.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(TraceRoute.class, intent).setup().get();
    }

    /** Types host, presses trace and waits until the button is enabled again; the hops as "ip reached". */
    static List<String> trace(TraceRoute screen, String host) throws Exception {
        screen.hostInput.setText(host);
        // Pressed through touch dispatch, so the button must be visible and not covered.
        StartScreenTest.tap(screen, screen.goButton);
        TestNetwork.idleUntil(() -> screen.goButton.isEnabled());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        List<String> hops = new ArrayList<>();
        for (TraceResult hop : screen.hops) {
            hops.add(hop.ip + (hop.reached ? " reached" : ""));
        }
        // The adapter's row count must match the hop data, so the list shows every hop.
        assertEquals(hops.size(), screen.resultAdapter.getItemCount());
        return hops;
    }

    @Test
    public void tracesHopsInOrderAndSuggestsHostsAgain() throws Exception {
        TestNetwork.testHosts();
        TraceRoute screen = open();

        assertEquals(Arrays.asList("127.0.0.1 reached"), trace(screen, "127.0.0.1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays out its row
        View row = screen.resultList.getChildAt(0);
        assertEquals("localhost (127.0.0.1)", ((TextView) row.findViewById(R.id.textViewIp)).getText().toString());
        String time = ((TextView) row.findViewById(R.id.textViewTime)).getText().toString();
        // The time must be printed as decimal milliseconds, and the hop's recorded time must be
        // above zero.
        assertTrue(time, time.matches("[0-9.]+ ms") && screen.hops.get(0).milliseconds > 0);
        // 10.231.2.1 -> router 10.231.2.2 -> far host 10.231.3.2
        assertEquals(Arrays.asList("10.231.2.2", "10.231.3.2 reached"), trace(screen, "10.231.3.2"));

        // A new screen's history adapter must list both hosts in the order they were traced, so
        // the history outlives the screen that recorded it.
        ArrayAdapter<String> suggestions = open().historyAdapter;
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            hosts.add(suggestions.getItem(i));
        }
        assertEquals(Arrays.asList("127.0.0.1", "10.231.3.2"), hosts);
    }

    @Test
    public void emptyOrInvalidHostIsReported() throws Exception {
        TraceRoute screen = open();
        // An empty host yields no hops and a prompt to enter one.
        assertTrue(trace(screen, "").isEmpty());
        assertEquals("Enter host for traceroute", ShadowToast.getTextOfLatestToast());
        assertTrue(trace(screen, "not a host").isEmpty());
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());
        // Reset so the toast checked next can only come from the name that does not resolve.
        ShadowToast.reset();
        // well-formed but no such name: the trace itself finds it does not resolve
        assertTrue(trace(screen, "nosuch.example.test").isEmpty());
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());
    }
}
