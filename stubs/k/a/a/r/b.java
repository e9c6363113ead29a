// Stand-in for the shrunk minidns record class k.a.a.r.b that DnsLookup uses: wraps an org.minidns.record.AAAA.
package k.a.a.r;

public final class b extends StandInRecord {
    public b(org.minidns.record.AAAA data) {
        super(data);
    }
}
