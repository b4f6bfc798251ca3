/*
 * Asks for POST_NOTIFICATIONS on behalf of the splash screen unless the SharedPreferences flag
 * shows it was already asked. The flag is read on the IO dispatcher before the dialog and written
 * on it afterwards.
 */
package com.tordato.countryradios.screens.splash

import android.Manifest
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationPermissionRequester(
    private val activity: SplashActivity,
    private val sp: SharedPreferences,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val alreadyAsked = withContext(Dispatchers.IO) {
            ReadNotificationsAskedFlag(sp).run()
        }
        if (alreadyAsked) return

        val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
        activity.requestPermissions(
            permissions,
            1365,
        )
        // The flag is saved as soon as the request is issued, not after the user answers, so a
        // dismissed dialog is not requested again.
        coroutineScope.launch(Dispatchers.IO) {
            SaveNotificationsAskedFlag(sp).run(this)
        }
    }
}
