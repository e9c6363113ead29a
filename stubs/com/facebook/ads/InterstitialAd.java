// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAd: every load ends in NO_FILL.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** There is no ad network here: the listener, if any, is told NO_FILL. */
    public void loadAd(LoadAdConfig config) {
        if (config != null && config.listener != null) {
            config.listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Never loaded, so there is nothing valid to show. */
    public boolean isAdInvalidated() {
        return true;
    }

    /** Returns false: nothing was loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }

    public static final class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    public static final class LoadAdConfig {
        final InterstitialAdListener listener;

        LoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
