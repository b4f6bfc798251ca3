package com.garlano.coreprovider.consent

import com.garlano.coreprovider.consent.listeners.ConsentCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * mode 0 resumes a Continuation (the wait of org.slf4j.helpers.h.w); modes 1 (results for an
 * ItunerApplication) and other (ConsentReadyJob) are OtherConsentCallback's.
 */
public class ConsentCallbackImpl(
    @JvmField val target: Any,
    @JvmField val mode: Int
) : ConsentCallback {

    public override fun onConsentResult(can: Boolean, canProcess: Boolean, processed: Boolean) {
        // Only mode 1 acts on a result (OtherConsentCallback).
    }

    public override fun onConsentUpdated() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Continuation<Unit>).resume(Unit)
            }
            // 1 and other: OtherConsentCallback.
        }
    }
}
