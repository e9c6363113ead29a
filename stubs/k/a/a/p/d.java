// Stand-in for the shrunk minidns result class k.a.a.p.d that DnsLookup uses: wraps an org.minidns.hla.ResolverResult,
// with the answers re-wrapped as instances of the k.a.a.r class that was asked for.
package k.a.a.p;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.minidns.hla.ResolutionUnsuccessfulException;
import org.minidns.hla.ResolverResult;
import org.minidns.record.Data;

import k.a.a.d.d_2;
import k.a.a.r.StandInRecord;

@SuppressWarnings("rawtypes")
public final class d {
    /** Response code of the answer. */
    public final d_2 b;
    /** The answers, each an instance of the requested k.a.a.r class; empty when the query was unsuccessful. */
    public final Set c;

    private final ResolverResult<? extends Data> result;

    d(ResolverResult<? extends Data> result, Class<?> recordClass) {
        this.result = result;
        this.b = new d_2(result.getResponseCode());
        Set<StandInRecord> answers = new LinkedHashSet<>();
        for (Data data : result.getAnswersOrEmptySet()) {
            answers.add(StandInRecord.wrap(recordClass, data));
        }
        this.c = Collections.unmodifiableSet(answers);
    }

    /** Same as ResolverResult.throwIfErrorResponse(). */
    public void a() throws ResolutionUnsuccessfulException {
        result.throwIfErrorResponse();
    }

    /** Same as ResolverResult.wasSuccessful(). */
    public boolean b() {
        return result.wasSuccessful();
    }

    @Override
    public String toString() {
        return result.toString();
    }
}
