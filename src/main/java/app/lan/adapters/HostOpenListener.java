/*
 * Opens LanHostActivity for the tapped row, passing that row's Device under the extra key HOST and
 * starting it from the adapter's context; HostListAdapter sets it on rows whose button shows
 * Stranger.
 */
package app.lan.adapters;

import android.content.Intent;
import android.view.View;

import app.host.Device;
import crystal.app.studio.blockwifi.Activities.LanHostActivity;

public class HostOpenListener implements View.OnClickListener {

    public final HostListAdapter adapter;
    public final Device host;

    public HostOpenListener(HostListAdapter adapter, Device host){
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
