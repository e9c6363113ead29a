package app.wifi.tools.core.network;

import android.content.Context;

/**
 * Holds the application context through which the router page reads the network state.
 */
public class NetworkHelper {
    public final Context context;

    public NetworkHelper(Context context) {
        this.context = context;
    }
}
