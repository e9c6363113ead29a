/*
 * HostListAdapter attaches this click handler to the buttons of rows bound as Stranger; it behaves
 * the same as TrustToggleAltListener. The gateway address and this phone's own address are
 * skipped. Any other device has its vendor added to or removed from the adapter's known-device
 * store, depending on what the store holds now, and the button's background and label change to
 * match.
 */
package app.lan.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.view.View;

import app.host.Device;
import app.host.WifiHelper;
import crystal.app.studio.blockwifi.R;

public class TrustToggleListener implements View.OnClickListener {
    public final HostListAdapter adapter;
    public final Device host;
    public final HostListAdapter.HostRowHolder holder;

    public TrustToggleListener(HostListAdapter adapter, Device host, HostListAdapter.HostRowHolder holder){
        this.adapter=adapter;
        this.host=host;
        this.holder=holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        // The router and this device can't be toggled
        if(host.mac.equals(String.valueOf(Formatter.formatIpAddress(((WifiManager) adapter.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway))))
        {
            return;
        }
        else if(host.mac.equals(WifiHelper.getIpAddressString(adapter.context))){
            return;
        }
        else if (adapter.knownDevices.isKnownDevice(host.vendor)){
            adapter.knownDevices.removeKnownDevice(host.vendor);
            holder.actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.button_background));
            holder.actionButton.setText("Stranger");
        }else {
            // The store is keyed by the vendor field, so every Device with the same vendor value
            // shows as Known on its next bind.
            adapter.knownDevices.addKnownDevice(host.vendor);
            holder.actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.known_button_background));
            holder.actionButton.setText("Known");
        }

    }
}
