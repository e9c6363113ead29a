package crystal.app.studio.blockwifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import crystal.app.studio.blockwifi.Activities.HomeActivity;
import crystal.app.studio.blockwifi.Utility.ConnectivityReceiver;

/** The network dashboard, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void servers() throws Exception {
        TestNetwork.standInServers();
    }

    /** Lets the PublicIpTasks end, so none outlives its test, and drops a fake subscription service. */
    @After
    public void drain() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        TestNetwork.idleUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices")).remove("isub");
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sISub", null);
    }

    /**
     * On SDK 35 TelephonyManager.getNetworkOperatorName(subId) (not shadowed) asks the "isub"
     * service for the sub id's slot (ShadowSubscriptionManager.putPhoneId works only up to SDK 28)
     * and Robolectric has no such service; this stand-in puts every sub id in slot 0.
     */
    private static void subscriptionServiceWithSlot0() throws Exception {
        Class<?> iSub = Class.forName("com.android.internal.telephony.ISub");
        Binder binder = new Binder();
        Object service = Proxy.newProxyInstance(iSub.getClassLoader(), new Class<?>[]{iSub}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            return method.getName().equals("getPhoneId") ? (Object) 0 : method.getName().equals("asBinder") ? binder
                    : type == int.class ? (Object) (-1) : type == boolean.class ? (Object) false : null;
        });
        ShadowServiceManager.addBinderService("isub", iSub.asSubclass(IInterface.class), (IInterface) service);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the dashboard and waits until a PublicIpTask has filled the external address. */
    private static MainActivity dashboard() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestNetwork.idleUntil(() -> !text(activity, R.id.external_ipaddress).isEmpty());
        return activity;
    }

    @Test
    public void wifiShowsLocalExternalAndGatewayAddresses() throws Exception {
        TestNetwork.wifi("TestNet", "10.231.0.1", "10.231.0.2", 24);
        MainActivity activity = dashboard();
        assertEquals("10.231.0.1", text(activity, R.id.local_ipaddress));
        assertEquals("127.0.0.1", text(activity, R.id.external_ipaddress));
        assertEquals("10.231.0.2", text(activity, R.id.gateway_ipaddress));
        assertEquals("Gateway", text(activity, R.id.gatewaytext));

        // a device without a mobile radio has no mobile NetworkInfo at all
        ConnectivityManager cm = (ConnectivityManager) TestNetwork.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        MainActivity wifiOnly = dashboard();
        assertEquals("10.231.0.2", text(wifiOnly, R.id.gateway_ipaddress));
    }

    @Test
    public void mobileShowsNetworkTypeAndCarrier() throws Exception {
        TestNetwork.mobile(TelephonyManager.NETWORK_TYPE_LTE);
        // the system names the subtype; NetworkInfo's hidden setter is how it does so
        NetworkInfo mobile = ((ConnectivityManager) TestNetwork.context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        ReflectionHelpers.callInstanceMethod(mobile, "setSubtype",
                ClassParameter.from(int.class, TelephonyManager.NETWORK_TYPE_LTE), ClassParameter.from(String.class, "LTE"));
        // the data subscription 7 sits in slot 0, whose operator name the telephony property holds
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(7);
        subscriptionServiceWithSlot0();
        ShadowSystemProperties.override("gsm.operator.alpha", "Test Carrier");

        MainActivity activity = dashboard();
        assertEquals("LTE", text(activity, R.id.gatewaytext));
        assertEquals("Test Carrier", text(activity, R.id.gateway_ipaddress));
        assertEquals("127.0.0.1", text(activity, R.id.external_ipaddress));
    }

    @Test
    public void disconnectedToastsAtStartAndOnConnectivityBroadcast() throws Exception {
        TestNetwork.disconnected();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Not connected to internet..", ShadowToast.getTextOfLatestToast());
        assertSame(activity, ConnectivityReceiver.listener);

        ShadowToast.reset();
        TestNetwork.context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not connected to internet..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h640dp") // a phone's height: Robolectric's legacy graphics draw text lines 41dp tall
    public void eachIconOpensItsScreen() throws Exception {
        TestNetwork.wifi("TestNet", "10.231.0.1", "10.231.0.2", 24);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[][] icons = {
                {R.id.ip_information, "IpInformation"}, {R.id.whois_information, "Whois"}, {R.id.ping_information, "Ping"},
                {R.id.trace_information, "TraceRoute"}, {R.id.port_information, "PortScanner"},
                {R.id.wifi_information, "WifiExplorer"}, {R.id.dns_information, "DnsLookup"},
                {R.id.ipcal_information, "IpCalculator"}, {R.id.iphostconverter_information, "IpHostConverter"},
                {R.id.router_information, "Router_Page"}, {R.id.wifisignal_information, "Wifi_Signal_Activity"}};
        for (Object[] icon : icons) {
            StartScreenTest.tap(activity, activity.findViewById((Integer) icon[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals("crystal.app.studio.blockwifi.Activities." + icon[1], started.getComponent().getClassName());
        }
    }

    @Test
    public void backArrowAndKeyLeaveThroughHomeCallbackAndReleaseReceiver() throws Exception {
        TestNetwork.wifi("TestNet", "10.231.0.1", "10.231.0.2", 24);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (boolean arrow : new boolean[]{true, false}) {
            HomeActivity.sharedInstance = null;
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ConnectivityReceiver receiver = activity.connectivityReceiver;
            assertTrue(registered(app, receiver));
            if (arrow) {
                for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
                    if (MainActivity.toolbar.getChildAt(i) instanceof ImageButton) {
                        MainActivity.toolbar.getChildAt(i).performClick(); // the navigation arrow
                    }
                }
            } else {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(HomeActivity.sharedInstance);
            assertTrue(activity.isFinishing());
            assertFalse("receiver still registered after back", registered(app, receiver));
        }
    }

    private static boolean registered(ShadowApplication app, ConnectivityReceiver receiver) {
        return app.getRegisteredReceivers().stream().anyMatch(wrapper -> wrapper.getBroadcastReceiver() == receiver);
    }
}
