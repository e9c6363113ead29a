// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.InterstitialAdListener (only the two callbacks the app uses).
package com.facebook.ads;

public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
