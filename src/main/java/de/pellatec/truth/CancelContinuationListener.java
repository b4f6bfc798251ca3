package de.pellatec.truth;

import android.os.CancellationSignal;

/**
 * Bridges an Android cancellation signal to the stored coroutine object.
 */
public final class CancelContinuationListener implements CancellationSignal.OnCancelListener {
    public final kotlinx.coroutines.s continuation;

    public CancelContinuationListener(kotlinx.coroutines.t continuation) {
        this.continuation = continuation;
    }

    /**
     * Called on the thread that cancels the signal; passes null to T.
     */
    public final void onCancel() {
        ((kotlinx.coroutines.t) this.continuation).T(null);
    }
}
