// Stand-in for the shrunk minidns record class k.a.a.r.g_2 that DnsLookup uses: wraps an org.minidns.record.Data.
package k.a.a.r;

public final class g_2 extends StandInRecord {
    public g_2(org.minidns.record.Data data) {
        super(data);
    }
}
