package app.ads.listeners;

import android.view.View;

import crystal.app.studio.blockwifi.Crystal_StartActivity;

/**
 * "Rate now" in the rate dialog: opens this package's store page.
 */
public class MarketLinkClickListener implements View.OnClickListener {
    public final Crystal_StartActivity activity;

    public MarketLinkClickListener(Crystal_StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl("market://details?id=" + activity.getPackageName());
    }
}
