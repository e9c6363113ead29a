// Stand-in for the shrunk minidns record class k.a.a.r.f that DnsLookup uses: wraps an org.minidns.record.DS.
package k.a.a.r;

public final class f extends StandInRecord {
    public f(org.minidns.record.DS data) {
        super(data);
    }
}
