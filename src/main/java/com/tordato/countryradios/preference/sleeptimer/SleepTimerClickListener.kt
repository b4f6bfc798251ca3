/*
 * Handles clicks on the sleep timer row's two buttons. Type 0 is wired to the duration button and
 * type 1 to the play/pause button. The toggle path mutates the preference's shared state first,
 * then refreshes its views and persists it, and only then notifies the host.
 */
package com.tordato.countryradios.preference.sleeptimer

import android.view.View
import com.tordato.radios.no.R

/**
 * Type 0 opens the duration dialog. Any other type toggles the timer on or off. What needs the
 * settings screen is done by the preference's host (PreferencesSleepTimerHost).
 */
class SleepTimerClickListener(val preference: SleepTimerPreference, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val key = view.context.getString(R.string.pref_key_sleep_timer_duration)
                val host = preference.host
                if (host != null) {
                    // With no host attached, the click does nothing.
                    host.showDurationDialog(preference, key)
                }
            }
            else -> {
                preference.isRunning = !preference.isRunning
                // A startedAt of 0 means "stopped". SleepTimerPreference uses the same convention
                // when it reloads the timestamp.
                preference.startedAt = if (preference.isRunning) System.currentTimeMillis() else 0
                preference.updatePlayPauseState()
                preference.updateStoppingAt()
                // Runs after the state change so that the new timestamp is the one that gets
                // written.
                preference.saveStartedTimestamp()
                if (preference.isRunning) {
                    // For example, a 15-minute duration gives startedAt + 900000 ms.
                    val stopAtMillis = preference.startedAt + preference.durationMinutes * 60 * 1000L

                    val host = preference.host
                    if (host != null) {
                        host.onTimerStarted(preference, stopAtMillis)
                    }

                } else {
                    val host = preference.host
                    if (host != null) {
                        host.onTimerStopped(preference)
                    }
                }

            }

        }
    }
}
