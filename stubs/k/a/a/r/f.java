// Stand-in for the shrunk minidns record class k.a.a.r.f that DnsLookup uses: wraps an org.minidns.record.DS.
// Not final: DnsLookup's DLV branch reads its k.a.a.r.d answers as f, so the DLV stand-in d extends this class
// (both DS and DLV are minidns DelegatingDnssecRR data).
package k.a.a.r;

public class f extends StandInRecord {
    public f(org.minidns.record.DS data) {
        super(data);
    }

    f(org.minidns.record.DelegatingDnssecRR data) {
        super(data);
    }
}
