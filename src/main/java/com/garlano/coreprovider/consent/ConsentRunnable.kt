/*
 * Calls onConsentUpdated on one listener; any Throwable it raises is recorded with Crashlytics
 * instead of being thrown to the looper running it.
 */
package com.garlano.coreprovider.consent

import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ConsentRunnable(
    @JvmField val manager: AdsConsent,
    @JvmField val listener: ConsentCallback
) : Runnable {
    override fun run() = try {
        listener.onConsentUpdated()
    } catch (throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
