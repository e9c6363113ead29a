package app.traceroute;

import android.os.AsyncTask;

/**
 * What CancelRunnable reads of a trace list: the current position, the cancelled flag, the
 * listener told of a cancel, and each row's holder with its task.
 */
public class TraceAdapter {
    public int currentPosition;
    public boolean cancelled;
    public Listener listener;

    public interface Listener {
        void onTaskCancelled();
    }

    public abstract static class Task extends AsyncTask<Void, Void, Void> {
        public TraceAdapter adapter;
    }

    public static class Holder {
        public Task task;
        public int position;
        public TraceAdapter adapter;
    }
}
