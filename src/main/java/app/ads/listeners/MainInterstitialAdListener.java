package app.ads.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import crystal.app.studio.blockwifi.MainActivity;

/**
 * Logs the outcome of the dashboard's interstitial; the activity shows it only once it is loaded.
 */
public class MainInterstitialAdListener implements InterstitialAdListener {
    public final MainActivity activity;

    public MainInterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("MainInterstitialAdListener", "Ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("MainInterstitialAdListener", "Ad loaded");
    }
}
