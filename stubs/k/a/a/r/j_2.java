// Stand-in for the shrunk minidns record class k.a.a.r.j_2 that DnsLookup uses: wraps an org.minidns.record.NS.
package k.a.a.r;

public final class j_2 extends StandInRecord {
    public j_2(org.minidns.record.NS data) {
        super(data);
    }
}
