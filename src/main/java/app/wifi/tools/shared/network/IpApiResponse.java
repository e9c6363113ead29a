package app.wifi.tools.shared.network;

/**
 * The fields of ip-api.com's JSON answer that the IP information screen shows.
 */
public class IpApiResponse {
    public String query, org, city, regionName, country, timezone;
    public double lat, lon;
}
