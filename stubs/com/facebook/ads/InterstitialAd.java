// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAd: every load ends in NO_FILL.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    /** There is no ad network here: the listener, if any, is told NO_FILL. */
    public void loadAd(LoadConfig config) {
        if (config.listener != null) {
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

    /** Nothing was loaded, so nothing is shown. */
    public boolean show() {
        return false;
    }

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }

    /** The load options, builder and built config in one. */
    public static final class LoadConfig {
        InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
