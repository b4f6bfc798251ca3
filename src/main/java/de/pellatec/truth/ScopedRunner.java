/*
 * Owns a coroutine scope built from a SupervisorJob, the default dispatcher, and a
 * RootCheckExceptionHandler given this runner; launch starts a block in that scope with default
 * start. Under a supervisor job, a failing child does not cancel its siblings or the scope.
 */
package de.pellatec.truth;

public final class ScopedRunner {
    public final kotlinx.coroutines.C dispatcher;
    public final com.criteo.publisher.privacy.gdpr.a_2 consentStore;
    /**
     * Volatile, so a scope assigned on one thread is seen by launch calls on any other thread.
     */
    public volatile kotlinx.coroutines.internal.e scope;

    public ScopedRunner() {
        kotlinx.coroutines.scheduling.d defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        com.criteo.publisher.privacy.gdpr.a_2 store = new com.criteo.publisher.privacy.gdpr.a_2();
        this.dispatcher = defaultDispatcher;
        this.consentStore = store;
        // Reads the dispatcher field assigned two lines above, so the field must be set before the
        // scope is built.
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlin.coroutines.CoroutineContext.DefaultImpls.plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null), dispatcher).plus(new RootCheckExceptionHandler(this)));
    }

    public static kotlinx.coroutines.F0 launch(ScopedRunner scopedRunner, kotlin.jvm.functions.c block) {
        kotlinx.coroutines.G start = kotlinx.coroutines.G.DEFAULT;
        return kotlinx.coroutines.BuildersKt.launch(scopedRunner.scope, kotlin.coroutines.n.b, start, block);
    }
}
