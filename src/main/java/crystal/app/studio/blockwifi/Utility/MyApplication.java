package crystal.app.studio.blockwifi.Utility;

import android.app.Application;

/**
 * The application; keeps the running instance for code that has no context of its own.
 */
public class MyApplication extends Application {

    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }
}
