// Stand-in for the shrunk minidns record class k.a.a.r.c that DnsLookup uses: wraps an org.minidns.record.CNAME.
package k.a.a.r;

public final class c extends StandInRecord {
    public c(org.minidns.record.CNAME data) {
        super(data);
    }
}
