/*
 * Holds the preference key for the time of the last consent answer and a suspend helper that waits
 * for consent preloading to begin.
 */
@file:JvmName("AdsConsentKt")

package com.garlano.coreprovider.consent

import com.garlano.coreprovider.consent.listeners.PreloadConsentListener
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

const val KEY_CMP_LAST_ANSWER_TIMESTAMP: String = "CMP_CONSENT_LAST_ANSWER_TIMESTAMP"

/**
 * Resumes the caller on onRequestStarted. Because the finish callback is ignored, a preload that
 * never starts keeps the caller suspended until it is cancelled.
 */
suspend fun AdsConsent.waitForPreloadStarted() = suspendCancellableCoroutine<Unit> {
    this.observePreload(object : PreloadConsentListener {
        override fun onRequestStarted() {
            it.resume(Unit)
        }

        override fun onRequestFinished(
            success: Boolean,
            isUserInsideEea: Boolean,
            needsConsentOption: Boolean
        ) {
        }
    })
}
