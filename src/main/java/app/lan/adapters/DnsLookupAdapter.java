/*
 * Shows a list of strings in a RecyclerView, one row per entry, using the port scanner row layout.
 * Each row puts its string in the first text view and hides the second. The nested holder only
 * caches those two views for binding.
 */
package app.lan.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import crystal.app.studio.blockwifi.R;

import java.util.ArrayList;

public class DnsLookupAdapter extends RecyclerView.Adapter{


    public ArrayList<String> items;
    /**
     * Keeps the caller's list itself, not a copy, so the caller changes it and then notifies the
     * adapter. The list must not be null, because getItemCount reads its size without a check.
     */
    public DnsLookupAdapter(Context c, ArrayList<String> items){
        this.items=items;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("dnslookup", "onCreateViewHolder: ");
       // Passing the parent with attachToRoot false lets the row take the parent's layout params
       // while RecyclerView attaches the view itself.
       return new DnsRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.port_scanner_item, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DnsRowHolder dnsRowHolder=(DnsRowHolder)holder;
        Log.i("dnslookup", "onBindViewHolder: " +position);
        dnsRowHolder.primaryText.setText(items.get(position));
        dnsRowHolder.secondaryText.setVisibility(View.GONE);
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DnsRowHolder extends RecyclerView.ViewHolder{

        public TextView primaryText, secondaryText;

        public DnsRowHolder(View itemView) {
            super(itemView);
            primaryText=itemView.findViewById(R.id.tv1);
            secondaryText=itemView.findViewById(R.id.tv2);
        }
    }
}
