// Stand-in for the shrunk minidns record class k.a.a.r.o_2 that DnsLookup uses: wraps an org.minidns.record.OPT.
package k.a.a.r;

public final class o_2 extends StandInRecord {
    public o_2(org.minidns.record.OPT data) {
        super(data);
    }
}
