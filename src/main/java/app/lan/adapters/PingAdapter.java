/*
 * Shows ping output lines in a RecyclerView, one row per string, numbered from the list's size
 * down to one. Each row hides the second text view of the shared port scanner layout and prints
 * the number and the line in the first.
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

public class PingAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> items;


    /**
     * The list is used directly and its size is logged here, so items must not be null at
     * construction even though getItemCount allows null.
     */
    public PingAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        Log.i("ContentValues", "CustomPingAdapter: "+ items.size());
        LayoutInflater.from(context);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PingRowHolder(LayoutInflater.from(context).inflate(R.layout.port_scanner_item, parent,false));

    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With five items, position 0 is labelled #5 and position 4 is labelled #1.
        PingRowHolder pingRowHolder=(PingRowHolder)holder;
        pingRowHolder.secondaryText.setVisibility(View.GONE);
        // Rows are numbered downwards from the item count
        pingRowHolder.primaryText.setText("#"+(getItemCount()-position) +": "+items.get(position));
    }

    public long getItemId(int position) {
        return items.size();
    }

    public int getItemCount() {
        // A null list counts as empty instead of failing.
        if(items==null){
            return 0;
        }else {
            return items.size();
        }

    }


    public class PingRowHolder extends RecyclerView.ViewHolder{

        public TextView primaryText,secondaryText;

        public PingRowHolder(View itemView) {
            super(itemView);
            primaryText=itemView.findViewById(R.id.tv1);
            secondaryText=itemView.findViewById(R.id.tv2);
        }
    }
}
