package app.ads.listeners.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Names the gateway on mobile data: the mobile network's type name, such as "LTE".
 */
public class GatewayNameResolver {

    public static String gatewayName;

    public static void resolve(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        gatewayName = mobile != null ? mobile.getSubtypeName() : "";
    }
}
