// Stand-in for the shrunk minidns holder k.a.a.p.a that DnsLookup uses: its field e is the default resolver.
package k.a.a.p;

public final class a {
    public static final c e = new c();

    private a() {
    }
}
