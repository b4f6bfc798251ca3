/*
 * Stores true under the key ReadNotificationsAskedFlag reads, using apply so the disk write
 * happens asynchronously.
 */
package com.tordato.countryradios.screens.splash

import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope

class SaveNotificationsAskedFlag(
    private val sp: SharedPreferences,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val sp = sp
        with(sp.edit()) {
            putBoolean("splash_asked_notifications_once", true)
            apply()
        }
    }
}
