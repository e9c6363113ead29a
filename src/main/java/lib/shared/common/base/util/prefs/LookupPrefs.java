package lib.shared.common.base.util.prefs;

import android.app.Activity;
import android.content.Context;

/**
 * The hosts typed into the lookup screens, one comma-joined string per screen: "dns",
 * "ipconverter" and "trace".
 */
public class LookupPrefs {
    public static final String PREFS = "lookup_history";

    public static String readString(Activity activity, String defaultValue, String key) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void writeString(Activity activity, String value, String key) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * The traceroute history.
     */
    public static String[] loadHistory(Activity activity) {
        return loadHistory(activity, "trace");
    }

    /**
     * The saved hosts under key as an array, or null when none are saved.
     */
    public static String[] loadHistory(Activity activity, String key) {
        String hosts = readString(activity, null, key);
        return hosts == null || hosts.isEmpty() ? null : hosts.split(",");
    }
}
