/*
 * Starts a host discovery sweep from the LAN scanner screen. It reads the Wi-Fi address, empties
 * the host list, shows a horizontal progress dialog and hands the activity to
 * HostScanner.scanSubnet as its ScanListener.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import java.net.UnknownHostException;

import app.lan.scan.core.data.HostScanner;
import crystal.app.studio.blockwifi.Activities.LanScanner;

/**
 * The discover button: clears the list and sweeps the Wi-Fi subnet, with a progress dialog that
 * the sweep advances.
 */
public class LanScanClickListener implements View.OnClickListener {
    public final LanScanner activity;

    public LanScanClickListener(LanScanner activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // scanComplete is false while a sweep runs, so a second tap cannot start an overlapping
        // sweep.
        if (!activity.scanComplete) {
            return;
        }
        try {
            // This may throw before anything is cleared, so on failure the previous list stays
            // visible and only a toast appears.
            int ip = activity.wifiAddresses.getIpAddressAs(Integer.class);
            activity.hosts.clear();
            activity.hostAdapter.notifyDataSetChanged();
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage("Scanning");
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // scanSubnet reports one progress step per host address, 2^(32-prefix)-2 of them, for
            // example 254 on a /24, which is the count used as the maximum here.
            activity.progressDialog.setMax(activity.wifiAddresses.getHostCount());
            activity.progressDialog.show();
            activity.scanComplete = false;
            HostScanner.scanSubnet(ip, activity.wifiAddresses.getPrefixLength(), activity.progressMax, activity);
        } catch (UnknownHostException e) {
            Toast.makeText(activity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
