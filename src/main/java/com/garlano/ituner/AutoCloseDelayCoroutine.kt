/*
 * Waits for the configured delay on behalf of InterstitialAutoCloseCallbacks. If the scope is
 * still active after the wait, it passes the activity and listener on and clears the listener's
 * autoCloseJob.
 */
package com.garlano.ituner

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class AutoCloseDelayCoroutine(
    private val delaySeconds: Int,
    private val listener: InterstitialAutoCloseCallbacks,
    private val activity: Activity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // delaySeconds is in seconds; 15 becomes 15000 ms.
        delay(delaySeconds * 1000L)
        // Rechecks cancellation after the wait, so a job cancelled by onActivityDestroyed stops
        // here.
        scope.ensureActive()

        com.android.billingclient.ktx.a_2.u(androidx.datastore.preferences.b(4, activity, listener))
        listener.autoCloseJob?.cancel()
        listener.autoCloseJob = null
    }
}
