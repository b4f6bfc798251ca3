/*
 * Reads the notification-permission-asked flag, which is false until SaveNotificationsAskedFlag
 * stores it.
 */
package com.tordato.countryradios.screens.splash

import android.content.SharedPreferences

class ReadNotificationsAskedFlag(
        private val sp: SharedPreferences,
) {
        fun run(): Boolean = sp.getBoolean("splash_asked_notifications_once", false)
}
