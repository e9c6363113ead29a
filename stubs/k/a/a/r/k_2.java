// Stand-in for the shrunk minidns record class k.a.a.r.k_2 that DnsLookup uses: wraps an org.minidns.record.NSEC3.
package k.a.a.r;

public final class k_2 extends StandInRecord {
    public k_2(org.minidns.record.NSEC3 data) {
        super(data);
    }
}
