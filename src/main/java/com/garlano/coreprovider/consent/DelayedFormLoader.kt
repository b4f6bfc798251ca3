package com.garlano.coreprovider.consent

import android.app.Activity
import kotlinx.coroutines.delay

// retries the consent preload after a short delay
class DelayedFormLoader(
    private val manager: ConsentManager2,
    private val activity: Activity
) {
    suspend fun load() {
        // Waits five seconds. preload returns early if it is already preloading or finished.
        delay(5000)
        manager.preload(activity)
    }
}
