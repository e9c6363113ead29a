package app.listeners;

import android.view.View;

import crystal.app.studio.blockwifi.Activities.LanHostActivity;

/**
 * The host screen's toolbar arrow: leaves as back does.
 */
public class LanHostBackClickListener implements View.OnClickListener {
    public final LanHostActivity activity;

    public LanHostBackClickListener(LanHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
