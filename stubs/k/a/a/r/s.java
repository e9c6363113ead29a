// Stand-in for the shrunk minidns record class k.a.a.r.s that DnsLookup uses: wraps an org.minidns.record.SRV.
package k.a.a.r;

public final class s extends StandInRecord {
    public s(org.minidns.record.SRV data) {
        super(data);
    }
}
