/*
 * Delivers a finished consent result to one callback when run, always with can set to true.
 */
package com.garlano.coreprovider.consent

import com.garlano.coreprovider.consent.listeners.ConsentCallback

class ConsentChosenRunnable(
    @JvmField val listener: ConsentCallback,
    @JvmField val canProcess: Boolean,
    @JvmField val shouldShowForm: Boolean,
) : Runnable {

    override fun run() {
        listener.onConsentResult(true, canProcess, shouldShowForm)
    }
}
