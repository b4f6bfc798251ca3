package de.pellatec.truth;

import android.os.CancellationSignal;

/**
 * Bridges an Android cancellation signal to the stored coroutine object.
 */
public final class CancelContinuationListener implements CancellationSignal.OnCancelListener {
    public final kotlinx.coroutines.CompletableDeferred continuation;

    public CancelContinuationListener(kotlinx.coroutines.CompletableDeferred continuation) {
        this.continuation = continuation;
    }

    /**
     * Called on the thread that cancels the signal; completes the deferred with null.
     */
    public final void onCancel() {
        this.continuation.complete(null);
    }
}
