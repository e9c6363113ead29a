/*
 * Lists open ports found by a scan, one row per port number, each reading "#port: Port Available".
 * Rows use the port scanner layout with the second text view hidden and the first text centered.
 * getItemCount treats a missing list as empty.
 */
package app.lan.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crystal.app.studio.blockwifi.R;

import java.util.ArrayList;

public class PortAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Integer> ports;

    public PortAdapter(Context context, ArrayList<Integer> ports) {
        this.context = context;
        this.ports = ports;
        LayoutInflater.from(context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        return new PortRowHolder(LayoutInflater.from(context).inflate(R.layout.port_scanner_item,null));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PortRowHolder portRowHolder=(PortRowHolder)holder;
        try {
            portRowHolder.primaryText.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL);
            portRowHolder.secondaryText.setVisibility(View.GONE);
            // For ports 22 and 80, row 1 reads "#80: Port Available"; the number shown is the
            // port, not the row position.
            portRowHolder.primaryText.setText("#"+ports.get(position)+": Port Available");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public int getItemCount() {
        if(ports==null){
            return 0;
        }else {
            return ports.size();
        }
    }


    public class PortRowHolder extends RecyclerView.ViewHolder {

        public TextView primaryText,secondaryText;

        public PortRowHolder(View itemView) {
            super(itemView);
            primaryText=itemView.findViewById(R.id.tv1);
            secondaryText=itemView.findViewById(R.id.tv2);
        }
    }
}
