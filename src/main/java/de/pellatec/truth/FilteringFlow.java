/*
 * Flow that wraps a SearchFlow: on each collection it wraps the downstream collector in a
 * ThrottledLocationFlow tied to the LocationTracker and collects the upstream into that wrapper.
 */
package de.pellatec.truth;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteringFlow implements Flow {
    public final Flow upstream;
    public final LocationTracker transform;

    public FilteringFlow(com.tordato.countryradios.screens.search.SearchFlow iVar, LocationTracker locationTracker) {
        this.upstream = iVar;
        this.transform = locationTracker;
    }

    @Override
    public final Object collect(FlowCollector jVar, Continuation gVar) {
        ThrottledLocationFlow wrapper = new ThrottledLocationFlow(jVar, this.transform);
        Object collect = this.upstream.collect(wrapper, gVar);
        // The suspension marker is passed through so the caller suspends; any other value means
        // collection finished, and Unit is returned.
        return collect == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? collect : kotlin.Unit.INSTANCE;
    }
}
