// Stand-in for the shrunk minidns record class k.a.a.r.e that DnsLookup uses: wraps an org.minidns.record.DNSKEY.
package k.a.a.r;

public final class e extends StandInRecord {
    public e(org.minidns.record.DNSKEY data) {
        super(data);
    }
}
