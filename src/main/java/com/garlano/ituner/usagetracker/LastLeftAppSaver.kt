/*
 * Passes the application, the last-left-app preference key and the given leftAt value to a_2.F
 * when save is called.
 */
package com.garlano.ituner.usagetracker

import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.a_2

internal class LastLeftAppSaver(
    private val tracker: UsageStorage,
    private val leftAt: Long,
) {

    fun save() {
        a_2.F(tracker.application, R.string.pref_key_other_last_left_app_at, leftAt)
    }
}
