/*
 * Opens the host detail screen when a row is tapped: it keeps the adapter, for its context, and
 * the row's Device, and sends that Device to LanHostActivity under the extra key HOST.
 */
package app.lan.adapters;

import android.content.Intent;
import android.view.View;

import app.host.Device;
import crystal.app.studio.blockwifi.Activities.LanHostActivity;

public class HostDetailListener implements View.OnClickListener {
    public final HostListAdapter adapter;
    public final Device host;

    public HostDetailListener(HostListAdapter adapter, Device host){
        this.adapter=adapter;
        this.host=host;
    }

    @Override
    public void onClick(View v) {
        Intent hostActivity=new Intent(adapter.context, LanHostActivity.class);
        hostActivity.putExtra("HOST",host);
        adapter.context.startActivity(hostActivity);
    }
}
