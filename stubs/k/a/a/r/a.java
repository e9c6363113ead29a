// Stand-in for the shrunk minidns record class k.a.a.r.a that DnsLookup uses: wraps an org.minidns.record.A.
package k.a.a.r;

public final class a extends StandInRecord {
    public a(org.minidns.record.A data) {
        super(data);
    }
}
