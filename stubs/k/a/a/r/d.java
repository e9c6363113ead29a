// Stand-in for the shrunk minidns record class k.a.a.r.d that DnsLookup uses: wraps an org.minidns.record.DLV.
package k.a.a.r;

public final class d extends StandInRecord {
    public d(org.minidns.record.DLV data) {
        super(data);
    }
}
