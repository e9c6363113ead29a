/*
 * Checks the IP / host converter. A typed name is resolved and shown as its address above the
 * name, and names converted earlier come back as suggestions in a newly opened screen. convert()
 * drives each lookup and waits for either a result or a toast, so the tests run one conversion at
 * a time. An unknown name and a dropped connection each end with a toast and an empty result.
 */
package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import crystal.app.studio.blockwifi.Activities.IpHostConverter;

/** The IP / host converter (IpHostConverter); names resolve through stubs/hosts. */
@RunWith(RobolectricTestRunner.class)
public class IpHostConverterTest {

    static IpHostConverter open() {
        Intent intent = new Intent(TestNetwork.context(), IpHostConverter.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(IpHostConverter.class, intent).setup().get();
    }

    /** Types host, presses convert and waits until the lookup has ended. */
    static void convert(IpHostConverter screen, String host) throws Exception {
        // Clearing the last toast and the shown result first keeps the previous conversion from
        // satisfying the wait at the end.
        ShadowToast.reset();
        ((TextView) screen.findViewById(R.id.Calender)).setText("");
        screen.hostInput.setText(host);
        StartScreenTest.tap(screen, screen.findViewById(R.id.btn));
        // Waits for whichever ends the lookup: text in the result view or a toast.
        TestNetwork.idleUntil(() -> screen.resultView.length() > 0 || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void convertsHostsAndSuggestsThemAgain() throws Exception {
        TestNetwork.wifi("HomeNet", "10.231.0.1", "10.231.0.2", 24);
        IpHostConverter screen = open();
        TextView result = screen.findViewById(R.id.Calender);

        convert(screen, "alpha.example.test");
        // The result format is the resolved address, a newline, then the name.
        assertEquals("127.0.0.3\nalpha.example.test", result.getText().toString());
        convert(screen, "beta.example.test");
        assertEquals("127.0.0.4\nbeta.example.test", result.getText().toString());

        ArrayAdapter<String> suggestions = open().suggestions;
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            hosts.add(suggestions.getItem(i));
        }
        // A freshly opened screen suggests both converted names, in the order they were converted.
        assertEquals(Arrays.asList("alpha.example.test", "beta.example.test"), hosts);
    }

    @Test
    public void unknownHostAndNoConnectionAreReported() throws Exception {
        TestNetwork.wifi("HomeNet", "10.231.0.1", "10.231.0.2", 24);
        IpHostConverter screen = open();
        convert(screen, "nosuch.example.test");
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.resultView.getText().toString());

        TestNetwork.disconnected();
        convert(screen, "alpha.example.test");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.resultView.getText().toString());
    }
}
