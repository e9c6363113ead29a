/*
 * Each TraceTask resolves the host once, then probes with TTL 1, 2, 3 and so on, publishing each
 * hop to the screen's list until the target answers, maxHops is passed or finished is set. ttl,
 * count and finished live on the manager rather than on the task, so they are written on the
 * background thread and read by the screen.
 */
package app.wifi.tools.core.traceroute;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.traceroute.TraceResult;
import crystal.app.studio.blockwifi.Activities.TraceRoute;

/**
 * Traces the route to host with the system's ping, one probe per TTL, and hands each hop to the
 * screen. The screen resets ttl, count and host before each run and sets finished to stop one.
 */
public class TracerouteManager {
    public static final Pattern REPLY = Pattern.compile("[Ff]rom ([0-9.]+).*?(?:time=([0-9.]+) ms|Time to live exceeded)");

    public final TraceRoute activity;
    /**
     * Set by the loop when the target replies, or by the screen to stop a run.
     */
    public boolean finished;
    /**
     * The TTL of the next probe; the loop leaves it one past the last TTL probed.
     */
    public int ttl;
    /**
     * Number of hops handed to the screen so far, raised on the UI thread.
     */
    public int count;
    public String host;

    public TracerouteManager(TraceRoute activity) {
        this.activity = activity;
    }

    public class TraceTask extends AsyncTask<Void, TraceResult, Boolean> {
        public final int maxHops;

        public TraceTask(int maxHops) {
            this.maxHops = maxHops;
        }

        /**
         * False when the host does not resolve.
         */
        @Override
        public Boolean doInBackground(Void... voids) {
            String address;
            try {
                // Resolving once up front means every probe targets the same address even if the
                // name maps to several.
                address = InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
                return false;
            }
            // With maxHops 30 and ttl reset to 1, at most 30 probes run; a hop that got no reply
            // does not end the loop.
            while (!finished && ttl <= maxHops) {
                TraceResult hop = probe(address, ttl);
                publishProgress(hop);
                // reached is true only for a direct reply with a time, so the trace ends at the
                // first TTL that reaches the host.
                finished = hop.reached;
                ttl++;
            }
            return true;
        }

        /**
         * One echo request with the given TTL; the hop is the host that answered, "*" when none
         * did within a second.
         */
        public TraceResult probe(String address, int hopTtl) {
            long start = System.nanoTime();
            try {
                // -n prints numeric addresses, -c 1 sends one request, -W 1 waits at most one
                // second for it and -t sets the TTL for this hop.
                Process process = new ProcessBuilder("ping", "-n", "-c", "1", "-W", "1", "-t", String.valueOf(hopTtl), address)
                        .redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m = REPLY.matcher(line);
                    if (m.find()) {
                        // The first matching line is enough, so ping is stopped instead of waiting
                        // for it to exit.
                        process.destroy();
                        String ip = m.group(1);
                        // A router's Time to live exceeded line carries no time, so the elapsed
                        // time since before ping started is used; it includes the cost of starting
                        // the process.
                        float time = m.group(2) != null ? Float.parseFloat(m.group(2)) : (System.nanoTime() - start) / 1e6f;
                        // getHostName does a reverse lookup of the hop's address and falls back to
                        // the address text when none is found.
                        return new TraceResult(InetAddress.getByName(ip).getHostName(), ip, time, m.group(2) != null);
                    }
                }
                process.waitFor();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when no line matched or ping failed to run, giving a "*" row with time 0.
            return new TraceResult("*", "*", 0, false);
        }

        @Override
        public void onProgressUpdate(TraceResult... results) {
            // Runs on the UI thread, so adding to the screen's list and notifying its adapter
            // happen where the views live.
            for (TraceResult hop : results) {
                count++;
                activity.hops.add(hop);
            }
            activity.resultAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPostExecute(Boolean resolved) {
            // A false result comes only from the failed lookup; a trace that runs out of hops
            // still returns true.
            if (!resolved) {
                Toast.makeText(activity, "Invalid URL or Host", Toast.LENGTH_SHORT).show();
            }
            // Called after both outcomes, so the screen's progress state is reset whether or not
            // the trace ran.
            activity.resetProgress();
        }
    }
}
