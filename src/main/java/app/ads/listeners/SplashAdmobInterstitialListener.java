package app.ads.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import crystal.app.studio.blockwifi.Splash_Activity;

/**
 * Logs the outcome of the splash's AdMob interstitial; the activity checks isLoaded() before showing it.
 */
public class SplashAdmobInterstitialListener extends AdListener {
    public final Splash_Activity activity;

    public SplashAdmobInterstitialListener(Splash_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("SplashAdmobInterstitialListener", "Ad failed to load: " + errorCode);
    }
}
