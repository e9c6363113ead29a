// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.NativeAd: every load ends in NO_FILL.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    public NativeAd(Context context, String placementId) {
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

    /** Nothing was loaded, so there is nothing to release. */
    public void destroy() {
    }

    /** The load options, builder and built config in one. */
    public static final class LoadConfig {
        NativeAdListener listener;

        public LoadConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
