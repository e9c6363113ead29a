// Stand-in for the shrunk minidns record class k.a.a.r.r that DnsLookup uses: wraps an org.minidns.record.SOA.
package k.a.a.r;

public final class r extends StandInRecord {
    public r(org.minidns.record.SOA data) {
        super(data);
    }
}
