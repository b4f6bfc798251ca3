package com.garlano.ituner.utils

import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.preference.TimePreference
import com.garlano.player.playlist.parser.ViewFinder
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * PreferenceActionFunction's kind 0 (logs the alarm time slot), moved here unchanged so that the
 * alarm builds without the other kinds' classes (the consent screens, Kotlin reflection's
 * internals); the other kinds have no caller.
 */
class AlarmTimeLogFunction private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val payload: Any,
    private val extra: Any,
) : () -> Any {

    constructor(alarmTime: String, analyticsManager: AnalyticsTracker, alarmEnabled: Boolean) :
        this(0, alarmEnabled, alarmTime, analyticsManager)

    override fun invoke(): Any {
        return when (kind) {
            else -> {
                val alarmTime = payload as String
                val analyticsManager = extra as AnalyticsTracker
                val minutes = TimePreference.parseHour(alarmTime) * 60 + TimePreference.parseMinute(alarmTime)
                // Times outside 0 to 1439 minutes are not logged.
                if (minutes >= 0 && minutes < TimeUnit.DAYS.toMinutes(1L)) {
                    val eventName = if (flag) "ALARM_TIME_ENABLED" else "ALARM_TIME_DISABLED"
                    val hour = minutes / 60
                    // Minutes rounded down to a ten-minute slot
                    val slotStart = minutes % 60 / 10 * 10
                    // For example, "07:34" gives 454 minutes, hour 7 and slot 30, so the value is
                    // "07:30-07:39".
                    val timeSlot = String.format(Locale.ROOT, "%02d:%02d", hour, slotStart) +
                        "-" + String.format(Locale.ROOT, "%02d:%02d", hour, slotStart + 9)
                    ViewFinder.logEventWithValue(eventName, timeSlot, analyticsManager.sinks)
                }
                // Logging returns Unit.
                Unit
            }
        }
    }

}
