/*
 * Waits one second, starts the API sync service as a foreground service, and then may pass an
 * updating-content message to j.B. The remote config value decides whether the message is passed
 * on, but only when that value came from the server.
 */
package com.tordato.countryradios.screens.main

import android.content.Intent
import androidx.core.content.ContextCompat
import com.garlano.ituner.data.APISyncService
import com.tordato.radios.no.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

class DatabaseUpdateCoroutine(
    private val activity: MainActivity,
) {

    suspend fun run(scope: CoroutineScope) {
        delay(1000L)
        // ensureActive throws if the scope was cancelled during the delay, so a cancelled run
        // never starts the service.
        scope.ensureActive()
        val apiSyncServiceIntent = Intent(activity, APISyncService::class.java)
        ContextCompat.startForegroundService(activity.application, apiSyncServiceIntent)

        // Makes sure the lazy remote config is created
        activity.remoteConfig

        // Without a value fetched from the server the toast is shown
        val toastValue = FirebaseRemoteConfig.getInstance().getValue("ANDROID_SHOW_DB_UPDATE_TOAST")
        // Example: a server value of false gives canShow false and nothing is passed on; a default
        // or static value gives true.
        val canShow = if (toastValue.source == FirebaseRemoteConfig.VALUE_SOURCE_REMOTE) {
            toastValue.asBoolean()
        } else true
        if (canShow) {
            val message = activity.getString(R.string.TRANS_UPDATING_CONTENT)
            com.facebook.appevents.codeless.j.B(activity, 0, message)
        }
    }
}
