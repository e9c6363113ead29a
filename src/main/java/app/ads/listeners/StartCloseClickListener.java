package app.ads.listeners;

import android.view.View;

import crystal.app.studio.blockwifi.Crystal_StartActivity;

/**
 * "Later" in the rate dialog: closes the dialog and the start screen.
 */
public class StartCloseClickListener implements View.OnClickListener {
    public final Crystal_StartActivity activity;

    public StartCloseClickListener(Crystal_StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rateDialog.dismiss();
        activity.finish();
    }
}
