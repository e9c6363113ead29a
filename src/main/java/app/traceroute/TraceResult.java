/*
 * Serializable record of one traceroute result: the resolved hostname, the IP, a time in
 * milliseconds and whether the target was reached.
 */
package app.traceroute;

import java.io.Serializable;

public class TraceResult implements Serializable {

    public String hostname, ip;
    public float milliseconds;
    public boolean reached;

    public TraceResult(String Hostname, String IP, float time, boolean reached) {
        this.hostname = Hostname;
        this.ip = IP;
        this.milliseconds = time;
        this.reached = reached;
    }


    @Override
    public String toString() {
        // Produces one labelled line each for hostname, ip and milliseconds; reached is left out.
        String s = "Traceroute : \n" +
                "Hostname : " + hostname + "\n" +
                "ip : " + ip + "\n" +
                "Milliseconds : " + milliseconds;

        return s;
    }

}
