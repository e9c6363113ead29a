// Stand-in for the shrunk minidns record class k.a.a.r.l_2 that DnsLookup uses: wraps an org.minidns.record.NSEC3PARAM.
package k.a.a.r;

public final class l_2 extends StandInRecord {
    public l_2(org.minidns.record.NSEC3PARAM data) {
        super(data);
    }
}
