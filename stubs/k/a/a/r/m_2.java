// Stand-in for the shrunk minidns record class k.a.a.r.m_2 that DnsLookup uses: wraps an org.minidns.record.NSEC.
package k.a.a.r;

public final class m_2 extends StandInRecord {
    public m_2(org.minidns.record.NSEC data) {
        super(data);
    }
}
