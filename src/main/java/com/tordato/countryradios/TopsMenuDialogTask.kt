package com.tordato.countryradios

import android.content.Context
import androidx.preference.v

/**
 * Handles the tops menu dialog at startup.
 */
class TopsMenuDialogTask(private val application: CountryRadiosApplication) {

    /**
     * The dialog is scheduled only when shouldShow() is true. Otherwise the displayed flag is read
     * from the prefs file named by v.b(application).
     */
    fun execute() {
        if (application.getTopsMenuDialogState().shouldShow()) {
            application.getTopsMenuDialogState().scheduleShow()
        } else {
            val prefs = application.getSharedPreferences(
                v.b(application),
                Context.MODE_PRIVATE)
            prefs.getBoolean("pref_tops_menu_dialog_displayed", false)
        }
    }
}
