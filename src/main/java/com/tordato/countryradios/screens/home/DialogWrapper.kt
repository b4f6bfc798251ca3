package com.tordato.countryradios.screens.home

import android.app.Activity

/**
 * Opens the settings from a screen's header: the main screen's navigation goes to the settings
 * destination, as the other headers' settings buttons do (the bottom navigation has no settings
 * item).
 */
object DialogWrapper {
    @JvmStatic
    fun openSettings(activity: Activity) {
        com.facebook.appevents.i.m(activity).navigate(androidx.versionedparcelable.a_2.b())
    }
}
