// Stand-in for the shrunk minidns record class k.a.a.r.t that DnsLookup uses: wraps an org.minidns.record.TLSA.
package k.a.a.r;

public final class t extends StandInRecord {
    public t(org.minidns.record.TLSA data) {
        super(data);
    }
}
