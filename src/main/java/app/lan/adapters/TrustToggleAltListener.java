/*
 * Toggles a device between Known and Stranger when its row button is tapped. HostListAdapter
 * attaches it to rows bound as Known. On click it leaves the router and this device alone. For any
 * other device it flips the vendor's entry in the adapter's HostScanner and restyles the holder's
 * button to match, without rebinding the row.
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

public class TrustToggleAltListener implements View.OnClickListener {
    public final HostListAdapter adapter;
    public final Device host;
    public final HostListAdapter.HostRowHolder holder;

    public TrustToggleAltListener(HostListAdapter adapter, Device host, HostListAdapter.HostRowHolder holder) {
        this.adapter = adapter;
        this.host = host;
        this.holder = holder;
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
        else if(adapter.knownDevices.isKnownDevice(host.vendor)) {
            adapter.knownDevices.removeKnownDevice(host.vendor);
            holder.actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.button_background));
            holder.actionButton.setText("Stranger");
        }else {
            adapter.knownDevices.addKnownDevice(host.vendor);
            holder.actionButton.setBackground(adapter.context.getResources().getDrawable(R.drawable.known_button_background));
            holder.actionButton.setText("Known");
        }
    }
}
