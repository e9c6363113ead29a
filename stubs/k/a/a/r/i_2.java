// Stand-in for the shrunk minidns record class k.a.a.r.i_2 that DnsLookup uses: wraps an org.minidns.record.MX.
package k.a.a.r;

public final class i_2 extends StandInRecord {
    public i_2(org.minidns.record.MX data) {
        super(data);
    }
}
