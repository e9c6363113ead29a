/*
 * Derives the device's Wi-Fi IPv4 address, MAC address, subnet prefix length and usable host count
 * from WifiManager and the network interface that owns the address. getHostCount builds on
 * getPrefixLength. That method, like getMacAddress, falls back to the interface found through
 * getIpAddressAs. The WifiManager is fetched from the application context on each call.
 */
package app.scan;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public class WifiAddresses {
    public Context context;

    public WifiAddresses(Context con) {
        context = con;
    }

    public final WifiManager getWifiManager() {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public <T> T getIpAddressAs(Class<T> resultClass) throws UnknownHostException {
        byte[] result;

        WifiManager wifiManager = getWifiManager();

        WifiInfo info = wifiManager.getConnectionInfo();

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

    public String getMacAddress() throws SocketException, UnknownHostException {
        String id = getWifiManager().getConnectionInfo().getMacAddress();
        // When the connection info returns this fixed value, the address is read from the
        // interface holding the Wi-Fi IP and formatted as lowercase colon-separated hex pairs.
        if ("02:00:00:00:00:00".equals(id)) {
            InetAddress address = InetAddress.getByName(getIpAddressAs(String.class));
            NetworkInterface p2p0 = NetworkInterface.getByInetAddress(address);
            byte[] mac = p2p0.getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (byte aMac : mac) {
                buf.append(String.format("%02x:", aMac));
            }
            if (buf.length() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
            return buf.toString();
        }
        return id;
    }

    public int getPrefixLength() {
        WifiManager manager = getWifiManager();
        if (manager == null)
            return 0;

        DhcpInfo d = manager.getDhcpInfo();
        if (d == null)
            return 0;

        int prefixLength = Integer.bitCount(d.netmask);


        // DHCP netmask is unusable; read the prefix from the interface instead
        if (prefixLength < 4 || prefixLength > 32) {
            try {
                InetAddress address = InetAddress.getByName(getIpAddressAs(String.class));
                NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
                // Returns 0 when no interface owns the address; a swallowed exception or no
                // matching entry leaves the DHCP bit count as the result.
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

    public int getHostCount() {

        // A prefix of 24 gives 2^8 - 2 = 254 hosts and 32 gives -1. A prefix of 0, returned when
        // there is no manager or DHCP info, gives 4294967294, which the int cast clamps to
        // Integer.MAX_VALUE.
        int prefixLength = getPrefixLength();

        // 2^(32 - prefix) addresses minus network and broadcast
        double d = Double.valueOf(prefixLength);
        d = 32 - d;
        double hosts = (Math.pow(2, d)) - 2;
        return (int) hosts;
    }
}
