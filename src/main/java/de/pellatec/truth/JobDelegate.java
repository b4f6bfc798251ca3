package de.pellatec.truth;

import com.cyleren.CompletionCallback;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class JobDelegate implements kotlinx.coroutines.K {
    public final kotlinx.coroutines.s delegate;

    /**
     * The constructor takes a t but stores it as s; the casts to w0 and t below require the stored
     * object to be both, or they throw ClassCastException.
     */
    public JobDelegate(kotlinx.coroutines.t tVar) {
        this.delegate = tVar;
    }

    @Override
    public final void a(CancellationException cancellationException) {
        ((kotlinx.coroutines.w0) this.delegate).a(cancellationException);
    }

    @Override
    public final kotlinx.coroutines.V b(boolean z, boolean z2, CompletionCallback handler) {
        return ((kotlinx.coroutines.w0) this.delegate).b(z, z2, handler);
    }

    @Override
    public final Object c() {
        return ((kotlinx.coroutines.t) this.delegate).I();
    }

    @Override
    public final CancellationException e() {
        return ((kotlinx.coroutines.w0) this.delegate).e();
    }

    @Override
    public final kotlinx.coroutines.p_2 f(kotlinx.coroutines.w0 w0Var) {
        return ((kotlinx.coroutines.w0) this.delegate).f(w0Var);
    }

    @Override
    public final Object fold(Object obj, kotlin.jvm.functions.Function2 cVar) {
        kotlinx.coroutines.w0 job = (kotlinx.coroutines.w0) this.delegate;
        // getClass here only forces a null check on the delegate before it is used.
        job.getClass();
        // The wrapped job, not this wrapper, is handed to the fold operation as the element.
        return cVar.invoke(obj, job);
    }

    @Override
    public final Object g(Continuation gVar) {
        // z's result is returned as is, so callers may receive the suspension marker.
        Object z = ((kotlinx.coroutines.t) this.delegate).z(gVar);
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        return z;
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key kVar) {
        kotlinx.coroutines.w0 job = (kotlinx.coroutines.w0) this.delegate;
        job.getClass();
        // The lookup compares the key against the wrapped job, so a match returns the delegate
        // rather than this wrapper.
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.get(job, kVar);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        this.delegate.getClass();
        // The key is fixed, so this wrapper sits under the same context key as any other job
        // stored under n0.b.
        return kotlinx.coroutines.n0.b;
    }

    @Override
    public final kotlinx.coroutines.o0 getParent() {
        return ((kotlinx.coroutines.w0) this.delegate).getParent();
    }

    @Override
    public final boolean isActive() {
        return ((kotlinx.coroutines.w0) this.delegate).isActive();
    }

    @Override
    public final boolean isCancelled() {
        return ((kotlinx.coroutines.w0) this.delegate).isCancelled();
    }

    @Override
    public final kotlinx.coroutines.V j(kotlin.jvm.functions.Function1 bVar) {
        return ((kotlinx.coroutines.w0) this.delegate).j(bVar);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key kVar) {
        kotlinx.coroutines.w0 job = (kotlinx.coroutines.w0) this.delegate;
        job.getClass();
        // Removing by key works on the wrapped job, so a matching key yields a context without the
        // delegate.
        return kotlin.coroutines.CoroutineContext.Element.DefaultImpls.minusKey(job, kVar);
    }

    @Override
    public final Object o(Continuation gVar) {
        return ((kotlinx.coroutines.w0) this.delegate).o(gVar);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext mVar) {
        kotlinx.coroutines.w0 job = (kotlinx.coroutines.w0) this.delegate;
        job.getClass();
        // Plus adds the wrapped job, not this wrapper, to the given context.
        return kotlin.coroutines.CoroutineContext.DefaultImpls.plus(job, mVar);
    }

    @Override
    public final boolean start() {
        return ((kotlinx.coroutines.w0) this.delegate).start();
    }
}
