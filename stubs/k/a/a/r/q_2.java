// Stand-in for the shrunk minidns record class k.a.a.r.q_2 that DnsLookup uses: wraps an org.minidns.record.RRSIG.
package k.a.a.r;

public final class q_2 extends StandInRecord {
    public q_2(org.minidns.record.RRSIG data) {
        super(data);
    }
}
