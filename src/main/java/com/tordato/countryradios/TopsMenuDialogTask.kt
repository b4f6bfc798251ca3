package com.tordato.countryradios

import android.content.Context
import android.preference.PreferenceManager

/**
 * Handles the tops menu dialog at startup.
 */
class TopsMenuDialogTask(private val application: CountryRadiosApplication) {

    /**
     * The dialog is scheduled only when shouldShow() is true. Otherwise the displayed flag is read
     * from the default prefs file.
     */
    fun execute() {
        if (application.getTopsMenuDialogState().shouldShow()) {
            application.getTopsMenuDialogState().scheduleShow()
        } else {
            val prefs = application.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(application),
                Context.MODE_PRIVATE)
            prefs.getBoolean("pref_tops_menu_dialog_displayed", false)
        }
    }
}
