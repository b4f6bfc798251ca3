package com.tordato.countryradios

import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

/**
 * The tops menu dialog's state (the data-collection notice, shown once to users outside the
 * consent region). TopsMenuDialogCoroutine stores pref_tops_menu_dialog_displayed once it is
 * shown; [scheduleShow] asks the main screen to show it.
 */
class TopsMenuDialogState(private val application: CountryRadiosApplication) {

    /**
     * Set by [scheduleShow]; the main screen reads it to show the dialog.
     */
    val showRequested = MutableLiveData(false)

    /**
     * Not shown yet, and the consent flow (the CMP popup) doesn't apply here.
     */
    fun shouldShow(): Boolean {
        val displayed = PreferenceManager.getDefaultSharedPreferences(application)
            .getBoolean("pref_tops_menu_dialog_displayed", false)
        return !displayed && !application.adsConsent.isConsentFlowEnabled()
    }

    fun scheduleShow() {
        showRequested.postValue(true)
    }
}
