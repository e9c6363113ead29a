// Stand-in for the shrunk minidns record class k.a.a.r.h_2 that DnsLookup uses: wraps an org.minidns.record.InternetAddressRR.
package k.a.a.r;

public final class h_2 extends StandInRecord {
    public h_2(org.minidns.record.InternetAddressRR<?> data) {
        super(data);
    }
}
