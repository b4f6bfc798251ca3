/*
 * Runnable that moves the outcome of a ListenableFuture into a cancellable continuation; get
 * blocks until the future is done, so running this before completion holds the thread.
 */
package de.pellatec.truth;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class FutureContinuationRunnable implements Runnable {
    public final CancellableContinuation continuation;
    public final com.google.common.util.concurrent.ListenableFuture future;

    public FutureContinuationRunnable(CancellableContinuationImpl lVar, com.google.common.util.concurrent.ListenableFuture mVar) {
        this.continuation = lVar;
        this.future = mVar;
    }

    @Override
    public final void run() {
        CancellableContinuation mVar = this.continuation;
        try {
            mVar.resumeWith(this.future.get());
        } catch (Throwable th) {
            // Failures such as ExecutionException wrap the real error, so the cause is unwrapped;
            // a throwable without a cause is used as it is.
            Throwable cause = th.getCause();
            if (cause == null) {
                cause = th;
            }
            // The check is on the thrown exception, not on its cause, and a cancelled future
            // cancels the continuation instead of resuming it with a failure.
            if (th instanceof CancellationException) {
                mVar.cancel(cause);
            } else {
                mVar.resumeWith(com.criteo.publisher.logging.c.e(cause));
            }
        }
    }
}
