/*
 * Lists scanned LAN devices, one row per Device, and marks each row as the router, this device or
 * a vendor, with a Known or Stranger button. The adapter owns a HostScanner that stores known
 * devices. onBindViewHolder reads that store to pick the button state and installs per-row
 * listeners: HostDetailListener or HostOpenListener on the row, and TrustToggleAltListener or
 * TrustToggleListener on the button. Those button listeners later change the store and the button.
 * The device list is the caller's list, read again on each bind.
 */
package app.lan.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lan.scan.core.data.HostScanner;
import app.host.Device;
import app.host.WifiHelper;
import crystal.app.studio.blockwifi.R;

import java.util.List;

public class HostListAdapter extends RecyclerView.Adapter {
    public final List<Device> hosts;
    public Context context;
    /**
     * Store of known devices, keyed by a Device's vendor field; the trust listeners reach it
     * through this field to add and remove entries.
     */
    public HostScanner knownDevices;


    public static class HostRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView deviceIcon;
        public RelativeLayout rootLayout;
        public TextView ipText;
        public TextView macText;
        public TextView vendorText;
        public Button actionButton;

        public HostRowHolder(View v) {
            super(v);
            this.deviceIcon = v.findViewById(R.id.device_icon);
            this.rootLayout = v.findViewById(R.id.root);
            this.ipText = v.findViewById(R.id.hostIp);
            this.macText = v.findViewById(R.id.hostMac);
            this.vendorText = v.findViewById(R.id.hostMacVendor);
            this.actionButton = v.findViewById(R.id.button_id);
        }

        // Row clicks are handled by listeners set in onBindViewHolder
        @Override
        public void onClick(View v) {

        }
    }

    public HostListAdapter(Context context, List<Device> hosts) {
        this.hosts=hosts;
        this.context=context;
        // Built once from the same context, so every row of this adapter and all of its listeners
        // share one instance.
        knownDevices=new HostScanner(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        try {
            // Inflated with no parent, so the row root's layout params from host_list_item are not
            // applied.
            holder = new HostRowHolder(LayoutInflater.from(context).inflate(R.layout.host_list_item, null));
        }catch (Exception e){
            e.printStackTrace();;
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HostRowHolder hostRowHolder = ((HostRowHolder) holder);
        try {
            Device rowDevice = hosts.get(position);
            // The first eight characters of vendor form the key passed to getVendorName, so vendor
            // must hold at least eight characters.
            String vendorId = rowDevice.vendor.substring(0, 8);

            hostRowHolder.ipText
                    .setText("IP"+ " : " + rowDevice.mac);
            hostRowHolder.macText
                    .setText("MAC"+ " : " + rowDevice.vendor);


            // The DHCP gateway address is formatted as a dotted string so it can be compared with
            // the device's mac field; a match marks the row as the router.
            if (rowDevice.mac.equals(Formatter.formatIpAddress(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway))) {
                hostRowHolder.vendorText.setText(context.getString(R.string.router));
                hostRowHolder.deviceIcon.setImageResource(R.drawable.ic_router);
            }else{
                try {
                    // A match with this phone's own address string marks the row as your device;
                    // any other device gets its vendor name from the eight-character key.
                    if(rowDevice.mac.equals(WifiHelper.getIpAddressString(context))) {
                        hostRowHolder.vendorText.setText(context.getString(R.string.your_device));
                    }else{
                        hostRowHolder.vendorText
                                .setText(Device.getVendorName(vendorId,context));

                    }
                    Device.getVendorIcon(rowDevice.vendor,context);
                    hostRowHolder.deviceIcon.setImageResource(R.drawable.ic_smartphone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
            // The router and this device always show as known
            if (rowDevice.mac.equals(Formatter.formatIpAddress(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway))
                    || rowDevice.mac.equals(WifiHelper.getIpAddressString(context))
                    || knownDevices.isKnownDevice(rowDevice.vendor)) {
                // Both branches set the background, the label and both listeners, so a recycled
                // holder never keeps the previous device's state.
                hostRowHolder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.known_button_background));
                hostRowHolder.actionButton.setText("Known");
                hostRowHolder.rootLayout.setOnClickListener(new HostDetailListener(this,rowDevice));
                // Known rows get TrustToggleAltListener, which ignores the router and this device,
                // so their buttons stay Known.
                hostRowHolder.actionButton.setOnClickListener(new TrustToggleAltListener(this,rowDevice,hostRowHolder));
            } else {
                hostRowHolder.actionButton.setBackground(context.getResources().getDrawable(R.drawable.button_background));
                hostRowHolder.actionButton.setText("Stranger");
                hostRowHolder.rootLayout.setOnClickListener(new HostOpenListener(this,rowDevice));
                // Stranger rows get TrustToggleListener, which adds the vendor to the store when
                // clicked.
                hostRowHolder.actionButton.setOnClickListener(new TrustToggleListener(this,rowDevice,hostRowHolder));
            }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read without a check.
        return hosts.size();
    }


}
