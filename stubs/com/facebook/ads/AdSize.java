// Stand-in for the Facebook Audience Network SDK's com.facebook.ads.AdSize: the banner size constant the app uses.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** Banner height in dp. */
    private final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
