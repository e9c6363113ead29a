// Stand-in for the shrunk minidns record class k.a.a.r.u that DnsLookup uses: wraps an org.minidns.record.TXT.
package k.a.a.r;

public final class u extends StandInRecord {
    public u(org.minidns.record.TXT data) {
        super(data);
    }
}
