package org.slf4j.helpers

import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.consent.listeners.ConsentCallback
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending helpers called by short name.
 */
object h {
    /**
     * Suspends until the consent info has been loaded (or failed to load), so the consent status
     * is known; returns at once, through the main thread, when that already happened.
     */
    @JvmStatic
    suspend fun w(consent: AdsConsent) {
        suspendCancellableCoroutine<Unit> { continuation ->
            consent.registerCallback(object : ConsentCallback {
                override fun onConsentResult(can: Boolean, canProcess: Boolean, processed: Boolean) {
                    if (continuation.isActive) continuation.resume(Unit)
                }

                override fun onConsentUpdated() = Unit
            })
        }
    }
}
