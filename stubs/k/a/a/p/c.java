// Stand-in for the shrunk minidns resolver k.a.a.p.c (ResolverApi) that DnsLookup uses: hands each query to the real
// org.minidns.hla.ResolverApi. System property dns.server (an IP address) and dns.port (default 53), read on each
// query, name the server to ask; without dns.server, minidns's default resolver (the system's servers) is used.
package k.a.a.p;

import java.io.IOException;
import java.net.InetAddress;

import org.minidns.DnsClient;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsqueryresult.DnsQueryResult;
import org.minidns.hla.ResolverApi;

import k.a.a.r.StandInRecord;

public class c {
    /** Resolves name for the record type of the given k.a.a.r class. */
    public d b(String name, Class<?> recordClass) throws IOException {
        return new d(resolver().resolve(name, StandInRecord.dataClassOf(recordClass)), recordClass);
    }

    private static ResolverApi resolver() throws IOException {
        String server = System.getProperty("dns.server");
        if (server == null || server.isEmpty()) {
            return ResolverApi.INSTANCE;
        }
        int port = Integer.parseInt(System.getProperty("dns.port", "53").trim());
        return new ResolverApi(new OneServerClient(InetAddress.getByName(server.trim()), port));
    }

    /** A minidns client that sends every query to one server and port, with no cache. */
    private static final class OneServerClient extends DnsClient {
        private final InetAddress server;
        private final int port;

        OneServerClient(InetAddress server, int port) {
            super(null);
            this.server = server;
            this.port = port;
        }

        @Override
        public DnsQueryResult query(DnsMessage.Builder queryBuilder) throws IOException {
            return query(queryBuilder.build(), server, port);
        }
    }
}
