package app.ads.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import crystal.app.studio.blockwifi.Crystal_StartActivity;

/**
 * Logs the outcome of the start screen's interstitial; the activity shows it only once it is loaded.
 */
public class StartInterstitialAdListener implements InterstitialAdListener {
    public final Crystal_StartActivity activity;

    public StartInterstitialAdListener(Crystal_StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("StartInterstitialAdListener", "Ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("StartInterstitialAdListener", "Ad loaded");
    }
}
