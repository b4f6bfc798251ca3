package com.tordato.countryradios.preference.sleeptimer

/**
 * The settings screen's part of the sleep timer row, set on SleepTimerPreference.host by the
 * screen (PreferencesSleepTimerHost): the row's clicks call it once the row itself is updated.
 */
interface SleepTimerHost {
    /** Opens the duration picker writing under [key]. */
    fun showDurationDialog(preference: SleepTimerPreference, key: String)

    /** Schedules the stop at the timer's end and tells so; [stopAtMillis] is the wall-clock end. */
    fun onTimerStarted(preference: SleepTimerPreference, stopAtMillis: Long)

    /** Cancels the scheduled stop. */
    fun onTimerStopped(preference: SleepTimerPreference)
}
