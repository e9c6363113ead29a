package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsqueryresult.StandardDnsQueryResult;
import org.minidns.hla.ResolverApi;
import org.minidns.source.NetworkDataSource;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import crystal.app.studio.blockwifi.Activities.DnsLookup;

/** DNS lookup (DnsLookup) against Debian's dnsmasq serving the test zone example.test. */
@RunWith(RobolectricTestRunner.class)
public class DnsLookupTest {
    static Process dnsmasq;
    /** The port on 127.0.0.1 that every query of the app's resolver goes to. */
    static int dnsPort = 5353;

    @BeforeClass
    public static void startDnsmasq() throws Exception {
        dnsmasq = new ProcessBuilder("dnsmasq", "--keep-in-foreground", "--conf-file=stubs/dnsmasq.conf").inheritIO().start();
        // listening once /proc/net/udp holds 127.0.0.1:5353 (another test JVM's dnsmasq serves as well)
        for (int i = 0; i < 250 && !new String(Files.readAllBytes(Paths.get("/proc/net/udp"))).contains("0100007F:14E9"); i++) {
            Thread.sleep(20);
        }
        ResolverApi.INSTANCE.getClient().setDataSource(new NetworkDataSource() {
            @Override
            public StandardDnsQueryResult query(DnsMessage message, InetAddress address, int port) throws IOException {
                return super.query(message, InetAddress.getLoopbackAddress(), dnsPort);
            }
        });
    }

    @AfterClass
    public static void stopDnsmasq() throws Exception {
        dnsmasq.destroy();
        dnsmasq.waitFor();
    }

    static DnsLookup open() {
        Intent intent = new Intent(TestNetwork.context(), DnsLookup.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(DnsLookup.class, intent).setup().get();
    }

    /** Picks type on the spinner, types host and presses search. */
    static void search(DnsLookup screen, String type, String host) {
        screen.typeSpinner.setSelection(Arrays.asList(screen.recordTypes).indexOf(type));
        shadowOf(Looper.getMainLooper()).idle();
        screen.hostInput.setText(host);
        StartScreenTest.tap(screen, screen.findViewById(R.id.btn));
    }

    /** The rows the results list shows after a search of type for host. */
    static List<String> rows(DnsLookup screen, String type, String host) throws Exception {
        search(screen, type, host);
        // the progress bar, shown when the search starts, hides when it has ended
        TestNetwork.idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals(screen.results.size(), screen.resultView.getAdapter().getItemCount());
        assertEquals("Type: " + type, ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        return screen.results;
    }

    @Test
    public void searchesListRecordsAndHostsAreSuggestedAgain() throws Exception {
        TestNetwork.wifi("HomeNet", "10.231.0.1", "10.231.0.2", 24);
        DnsLookup screen = open();

        assertEquals(Arrays.asList("192.0.2.1"), rows(screen, "A", "example.test"));
        // www.example.test has no MX: the search falls back to example.test's
        assertEquals(Arrays.asList("10 mail.example.test."), rows(screen, "MX", "www.example.test"));
        List<String> txt = rows(screen, "TXT", "example.test");
        assertEquals(2, txt.size());
        assertTrue(txt.toString(), txt.toString().contains("v=spf1 mx -all") && txt.toString().contains("stand-in test zone"));
        List<String> dlv = rows(screen, "DLV", "example.test");
        assertEquals(1, dlv.size());
        assertTrue(dlv.toString(), dlv.get(0).startsWith("12345 "));
        List<String> ns = rows(screen, "NS", "example.test");
        assertEquals(2, ns.size());
        assertTrue(ns.toString(), ns.contains("ns1.example.test.") && ns.contains("ns2.example.test."));

        ArrayAdapter<String> suggestions = open().hostAdapter;
        List<String> hosts = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            hosts.add(suggestions.getItem(i));
        }
        assertTrue(hosts.toString(), hosts.contains("example.test") && hosts.contains("www.example.test"));
    }

    @Test
    public void lookupRunsOffTheMainThreadUntilItsAnswerComes() throws Exception {
        TestNetwork.wifi("HomeNet", "10.231.0.1", "10.231.0.2", 24);
        DnsLookup screen = open();
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            dnsPort = server.getLocalPort();
            // a name that no other search asks for, so that no cached answer ends the search
            search(screen, "A", "quiet.example.test");
            // the query arrives while this test, the main thread, runs nothing of the screen
            DatagramPacket query = new DatagramPacket(new byte[512], 512);
            server.setSoTimeout(10_000);
            server.receive(query);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
            // the query sent back as a response with no records ends the search
            byte[] reply = Arrays.copyOf(query.getData(), query.getLength());
            reply[2] |= (byte) 0x80;
            server.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
            TestNetwork.idleUntil(() -> screen.progressBar.getVisibility() == View.GONE);
            assertEquals("Type: A", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        } finally {
            dnsPort = 5353;
        }
    }

    @Test
    public void missingRecordsBadInputAndNoConnectionAreReported() throws Exception {
        TestNetwork.wifi("HomeNet", "10.231.0.1", "10.231.0.2", 24);
        DnsLookup screen = open();

        // neither www.example.test nor example.test has an SRV record
        search(screen, "SRV", "www.example.test");
        TestNetwork.idleUntil(() -> "Record not found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, screen.resultView.getAdapter().getItemCount());

        search(screen, "A", "not a host");
        assertEquals("Invalid URL or Host", ShadowToast.getTextOfLatestToast());

        TestNetwork.disconnected();
        search(screen, "A", "example.test");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
