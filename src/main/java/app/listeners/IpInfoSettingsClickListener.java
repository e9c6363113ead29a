/*
 * Sends the user from the IP information screen's permission prompt to the system page for this
 * app, where its permissions can be changed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import crystal.app.studio.blockwifi.Activities.IpInformation;

/**
 * OK in the permission prompt: opens this app's settings page.
 */
public class IpInfoSettingsClickListener implements DialogInterface.OnClickListener {
    public final IpInformation activity;

    public IpInfoSettingsClickListener(IpInformation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI naming the app whose details
        // page to open.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
