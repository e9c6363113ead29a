/*
 * Cancels the traceroute task attached to a TraceAdapter.Holder, sets its adapter's cancelled flag
 * and notifies the adapter's listener. It acts only when the holder has a task and its position
 * still equals the adapter's current position.
 */
package app.traceroute;

import android.util.Log;

public class CancelRunnable implements Runnable {
    public final TraceAdapter.Holder holder;

    public CancelRunnable(TraceAdapter.Holder holder) {
        this.holder = holder;
    }

    public void run() {
        if (holder.task != null) {
            Log.e("", holder.position + " task.isFinished()" + holder.adapter.currentPosition + " " + (holder.position == holder.adapter.currentPosition));
            // Cancel the holder's task only while it is still the current one
            if (holder.position == (holder.adapter.currentPosition)) {
                holder.task.adapter.cancelled = true;
                holder.task.cancel(true);
                holder.adapter.listener.onTaskCancelled();
            }
        }
    }
}
