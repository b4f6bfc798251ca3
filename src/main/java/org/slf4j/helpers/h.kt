package org.slf4j.helpers

import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.consent.waitForPreloadStarted

/**
 * Suspending helpers called by short name.
 */
object h {
    /** Suspends until the consent info request has been issued (at once if it already was). */
    @JvmStatic
    suspend fun w(consent: AdsConsent) = consent.waitForPreloadStarted()
}
