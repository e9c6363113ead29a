// Stand-in for the shrunk minidns record class k.a.a.r.v that DnsLookup uses: wraps an org.minidns.record.UNKNOWN.
package k.a.a.r;

public final class v extends StandInRecord {
    public v(org.minidns.record.UNKNOWN data) {
        super(data);
    }
}
