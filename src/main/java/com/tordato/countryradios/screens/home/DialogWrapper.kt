package com.tordato.countryradios.screens.home

import android.app.Activity
import android.view.View
import com.tordato.radios.no.R

/**
 * Opens the settings from a screen's header: selects the settings tab of the main screen's bottom
 * navigation, as a tap on it would. Outside the main screen there is no such tab and nothing
 * happens.
 */
object DialogWrapper {
    @JvmStatic
    fun openSettings(activity: Activity) {
        activity.findViewById<View>(R.id.tab_preferences)?.performClick()
    }
}
