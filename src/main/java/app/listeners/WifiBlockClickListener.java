package app.listeners;

import android.view.View;

import crystal.app.studio.blockwifi.Activities.WifiBlock_Main;

/**
 * The scan icon: starts a new sweep unless one is running.
 */
public class WifiBlockClickListener implements View.OnClickListener {
    public final WifiBlock_Main activity;

    public WifiBlockClickListener(WifiBlock_Main activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // scanning is true while no sweep runs
        if (activity.scanning) {
            activity.startScan(activity.wifiHelper.getWifiNetworkInfo());
        }
    }
}
