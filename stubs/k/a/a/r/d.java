// Stand-in for the shrunk minidns record class k.a.a.r.d that DnsLookup uses: wraps an org.minidns.record.DLV.
// It extends the DS stand-in f because DnsLookup's DLV branch iterates its answers as f.
package k.a.a.r;

public final class d extends f {
    public d(org.minidns.record.DLV data) {
        super(data);
    }
}
