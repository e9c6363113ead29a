package app.ads.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import crystal.app.studio.blockwifi.MainActivity;

/**
 * Logs the outcome of the dashboard's AdMob interstitial; the activity checks isLoaded() before showing it.
 */
public class MainAdmobInterstitialListener extends AdListener {
    public final MainActivity activity;

    public MainAdmobInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainAdmobInterstitialListener", "Ad failed to load: " + errorCode);
    }
}
