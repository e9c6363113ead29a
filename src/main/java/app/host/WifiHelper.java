/*
 * Reads the current Wi-Fi connection's addresses from WifiManager, ConnectivityManager and the
 * network interfaces, and returns them as strings, ints or a prefix length. Instance methods fetch
 * the WifiManager through the stored context's application context on every call. getMacAddress
 * and getNetmaskLength fall back to the interface that owns the address from getIpAddressAs when
 * the manager's values cannot be used.
 */
package app.host;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public class WifiHelper {
    public Context context;

    public WifiHelper(Context con) {
        context = con;
    }

    public static String getIpAddressString(Context context) {
        String ipAddressString;

        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            int ipAddress = connectionInfo.getIpAddress();
            ipAddressString = Formatter.formatIpAddress(ipAddress);
        } catch (Exception ex) {
            ipAddressString = "Unknown";
        }

        return ipAddressString;
    }

    public boolean isWifiEnabled() {
        return getWifiManager().isWifiEnabled();
    }

    public NetworkInfo getWifiNetworkInfo() {

        // Returns null when the connectivity service is unavailable.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        return null;
    }

    public WifiManager getWifiManager() {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getConnectionInfo() {
        return getWifiManager().getConnectionInfo();
    }

    public String getGatewayAddress() {
        DhcpInfo info = getWifiManager().getDhcpInfo();
        int address = info.gateway;
        String gateway = Formatter.formatIpAddress(address);
        return String.valueOf(gateway);
    }

    public String getMacAddress() throws SocketException, UnknownHostException {
        String id = getConnectionInfo().getMacAddress();
        // When the connection info reports this fixed value, the hardware address is read instead
        // from the network interface that holds the Wi-Fi IP.
        if ("02:00:00:00:00:00".equals(id)) {
            InetAddress address = InetAddress.getByName(getIpAddressAs(String.class));
            NetworkInterface p2p0 = NetworkInterface.getByInetAddress(address);
            byte[] mac = p2p0.getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (byte aMac : mac) {
                // %02x prints each byte, negative ones included, as two lowercase hex digits, so
                // six bytes give "aa:bb:cc:dd:ee:ff" once the trailing colon is removed.
                buf.append(String.format("%02x:", aMac));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        }
        return id;
    }

    /**
     * A T that a String can be assigned to gets the dotted form; any other T receives an Integer,
     * so a non-Integer-compatible class fails the final cast with ClassCastException.
     */
    public <T> T getIpAddressAs(Class<T> resultClass) throws UnknownHostException {
        byte[] result;

        WifiInfo info = getConnectionInfo();

        int ip = info.getIpAddress();
        if (ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN)) {
            // InetAddress expects the bytes in network (big-endian) order
            ip = Integer.reverseBytes(ip);
        }

        result = BigInteger.valueOf(ip).toByteArray();

        if (resultClass.isInstance("")) {
            String hostname = InetAddress.getByAddress(result)
                    .getHostAddress();
            return resultClass.cast(hostname);
        }

        BigInteger asBigInt = new BigInteger(InetAddress.getByAddress(result)
                .getAddress());
        return resultClass.cast(asBigInt.intValue());

    }

    public int getNetmaskLength() {
        WifiManager manager = getWifiManager();
        if (manager == null)
            return 0;

        DhcpInfo d = manager.getDhcpInfo();
        if (d == null)
            return 0;

        manager.getConfiguredNetworks();

        int prefixLength = Integer.bitCount(d.netmask);


        // DHCP netmask is unusable; read the prefix from the interface instead
        if (prefixLength < 4 || prefixLength > 32) {
            try {
                InetAddress address = InetAddress.getByName(getIpAddressAs(String.class));
                NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
                // No owning interface gives 0. If the interface has no matching address, or the
                // lookup throws and is ignored, the DHCP bit count is returned.
                if (networkInterface == null)
                    return 0;
                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    if (address != null && address.equals(interfaceAddress.getAddress()))
                        return interfaceAddress.getNetworkPrefixLength();
                }

            } catch (SocketException | UnknownHostException ignored) {
            }
        }
        return prefixLength;
    }
}
