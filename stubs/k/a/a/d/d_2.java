// Stand-in for the shrunk minidns response-code type k.a.a.d.d_2 that DnsLookup uses: wraps org.minidns DnsMessage.RESPONSE_CODE.
package k.a.a.d;

import org.minidns.dnsmessage.DnsMessage;

public final class d_2 {
    public final DnsMessage.RESPONSE_CODE a;

    public d_2(DnsMessage.RESPONSE_CODE code) {
        this.a = code;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
