package org.slf4j.helpers

import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.consent.ConsentCallbackImpl
import com.garlano.coreprovider.consent.waitForPreloadStarted
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending helpers called by short name.
 */
object h {
    /**
     * Suspends until the consent request has been issued, then until the consent state is updated
     * (ConsentCallbackImpl mode 0); returns through the main thread when that already happened.
     */
    @JvmStatic
    suspend fun w(consent: AdsConsent) {
        consent.waitForPreloadStarted()
        suspendCancellableCoroutine<Unit> { continuation ->
            consent.registerCallback(ConsentCallbackImpl(continuation, 0))
        }
    }
}
