/*
 * After a radio plays, this either shows the rater or the near-me popup, and only while the
 * activity is resumed.
 */
package com.tordato.countryradios.screens.main

import androidx.lifecycle.Lifecycle
import com.tordato.countryradios.common.ShowRaterCoroutine
import com.tordato.countryradios.remoteconfig.nearme.NearMePopupLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NearMeAfterPlayCheck(private val activity: MainActivity) {
    suspend fun run() {
        // Don't show if we're not in foreground
        val lifecycleState = activity.lifecycle.currentState
        // Lifecycle states are ordered INITIALIZED < CREATED < STARTED < RESUMED, so a started but
        // paused activity also returns here.
        if (lifecycleState < Lifecycle.State.RESUMED) {
            return
        }

        // The rater check runs on the IO dispatcher. A true result means it handled the moment
        // itself.
        val handled = withContext(Dispatchers.IO) {
            ShowRaterCoroutine(activity).run()
        }

        if (!handled) {
            // Runs back on the caller's context after withContext returns.
            activity.showNearMePopup(NearMePopupLocation.AFTER_PLAY)
        }
    }
}
