// Stand-in base of the shrunk minidns record classes in k.a.a.r (a = A, b = AAAA, ... v = UNKNOWN) that DnsLookup uses:
// each wraps one org.minidns.record data object and prints as it does. The table below maps each stand-in class to
// the minidns data class to query for and to the constructor that wraps an answer.
package k.a.a.r;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.minidns.record.Data;

public abstract class StandInRecord {
    private static final Map<Class<?>, Class<? extends Data>> DATA_CLASS = new HashMap<>();
    private static final Map<Class<?>, Function<Data, StandInRecord>> WRAPPER = new HashMap<>();

    static {
        put(a.class, org.minidns.record.A.class, x -> new a((org.minidns.record.A) x));
        put(b.class, org.minidns.record.AAAA.class, x -> new b((org.minidns.record.AAAA) x));
        put(c.class, org.minidns.record.CNAME.class, x -> new c((org.minidns.record.CNAME) x));
        put(d.class, org.minidns.record.DLV.class, x -> new d((org.minidns.record.DLV) x));
        put(e.class, org.minidns.record.DNSKEY.class, x -> new e((org.minidns.record.DNSKEY) x));
        put(f.class, org.minidns.record.DS.class, x -> new f((org.minidns.record.DS) x));
        put(g_2.class, org.minidns.record.Data.class, g_2::new);
        put(h_2.class, org.minidns.record.InternetAddressRR.class, x -> new h_2((org.minidns.record.InternetAddressRR<?>) x));
        put(i_2.class, org.minidns.record.MX.class, x -> new i_2((org.minidns.record.MX) x));
        put(j_2.class, org.minidns.record.NS.class, x -> new j_2((org.minidns.record.NS) x));
        put(k_2.class, org.minidns.record.NSEC3.class, x -> new k_2((org.minidns.record.NSEC3) x));
        put(l_2.class, org.minidns.record.NSEC3PARAM.class, x -> new l_2((org.minidns.record.NSEC3PARAM) x));
        put(m_2.class, org.minidns.record.NSEC.class, x -> new m_2((org.minidns.record.NSEC) x));
        put(n_2.class, org.minidns.record.OPENPGPKEY.class, x -> new n_2((org.minidns.record.OPENPGPKEY) x));
        put(o_2.class, org.minidns.record.OPT.class, x -> new o_2((org.minidns.record.OPT) x));
        put(p_2.class, org.minidns.record.PTR.class, x -> new p_2((org.minidns.record.PTR) x));
        put(q_2.class, org.minidns.record.RRSIG.class, x -> new q_2((org.minidns.record.RRSIG) x));
        put(r.class, org.minidns.record.SOA.class, x -> new r((org.minidns.record.SOA) x));
        put(s.class, org.minidns.record.SRV.class, x -> new s((org.minidns.record.SRV) x));
        put(t.class, org.minidns.record.TLSA.class, x -> new t((org.minidns.record.TLSA) x));
        put(u.class, org.minidns.record.TXT.class, x -> new u((org.minidns.record.TXT) x));
        put(v.class, org.minidns.record.UNKNOWN.class, x -> new v((org.minidns.record.UNKNOWN) x));
    }

    private static void put(Class<?> standIn, Class<? extends Data> dataClass, Function<Data, StandInRecord> wrapper) {
        DATA_CLASS.put(standIn, dataClass);
        WRAPPER.put(standIn, wrapper);
    }

    /** The minidns data class that the stand-in record class stands for. */
    public static Class<? extends Data> dataClassOf(Class<?> standIn) {
        Class<? extends Data> dataClass = DATA_CLASS.get(standIn);
        if (dataClass == null) {
            throw new IllegalArgumentException("not a k.a.a.r record class: " + standIn);
        }
        return dataClass;
    }

    /** Wraps one minidns answer in an instance of the given stand-in record class. */
    public static StandInRecord wrap(Class<?> standIn, Data data) {
        dataClassOf(standIn);
        return WRAPPER.get(standIn).apply(data);
    }

    private final Data data;

    protected StandInRecord(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return data.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && data.equals(((StandInRecord) other).data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
