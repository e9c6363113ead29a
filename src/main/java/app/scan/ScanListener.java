package app.scan;

import java.util.concurrent.atomic.AtomicInteger;

import app.host.Device;

/**
 * Receives a subnet sweep's progress, its hosts and its end, on the sweep's threads.
 */
public interface ScanListener {

    /**
     * step addresses more were probed.
     */
    void onProgressUpdate(int step);

    /**
     * done is false when the sweep stopped on an error.
     */
    void onScanFinished(boolean done);

    /**
     * count is the number of hosts found so far, this one included.
     */
    void onHostFound(Device device, AtomicInteger count);

    <T extends Throwable> void onScanError(T e);
}
