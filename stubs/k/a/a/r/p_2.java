// Stand-in for the shrunk minidns record class k.a.a.r.p_2 that DnsLookup uses: wraps an org.minidns.record.PTR.
package k.a.a.r;

public final class p_2 extends StandInRecord {
    public p_2(org.minidns.record.PTR data) {
        super(data);
    }
}
