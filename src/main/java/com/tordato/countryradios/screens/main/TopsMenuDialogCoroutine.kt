package com.tordato.countryradios.screens.main

import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.tordato.countryradios.CountryRadiosApplication

class TopsMenuDialogCoroutine(
    private val shouldMark: Boolean,
    private val activity: MainActivity
) {
    /**
     * The flag is saved before the data source read, so it persists even if that read fails.
     */
    suspend fun run() {
        // Remember that the tops menu dialog was displayed
        if (shouldMark) {
            // edit applies asynchronously, so the flag may not be on disk yet when run returns.
            PreferenceManager.getDefaultSharedPreferences(activity.application).edit {
                putBoolean("pref_tops_menu_dialog_displayed", true)
            }
        }

        // Fails if the tops menu data source was never set
        CountryRadiosApplication.instance.topsMenuDataSource
    }
}
