// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdListener: no-op callbacks for subclasses to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
