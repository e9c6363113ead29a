// Stand-in for the shrunk minidns record class k.a.a.r.n_2 that DnsLookup uses: wraps an org.minidns.record.OPENPGPKEY.
package k.a.a.r;

public final class n_2 extends StandInRecord {
    public n_2(org.minidns.record.OPENPGPKEY data) {
        super(data);
    }
}
