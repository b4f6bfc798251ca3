package com.garlano.ituner.utils

import android.content.Intent
import androidx.fragment.app.L
import com.garlano.coreprovider.ads.notgdpr.NotGdprConsentActivity
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.preference.TimePreference
import com.garlano.player.playlist.parser.ViewFinder
import com.cyleren.B4
import kotlin.reflect.jvm.internal.impl.descriptors.k
import kotlin.reflect.jvm.internal.impl.metadata.G
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.a_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.q
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * One function type for three actions, picked by kind. Kind 0 logs the alarm time slot, kind 1
 * opens a consent screen, and kind 2 returns a list from memberDeserializer. Each constructor
 * fixes the kind and the types that payload and extra are cast back to.
 */
class PreferenceActionFunction private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val payload: Any,
    private val extra: Any,
) : () -> Any {

    constructor(alarmTime: String, analyticsManager: AnalyticsTracker, alarmEnabled: Boolean) :
        this(0, alarmEnabled, alarmTime, analyticsManager)

    constructor(showConsent: Boolean, adsConsent: AdsConsent, activity: L) :
        this(1, showConsent, adsConsent, activity)

    constructor(memberDeserializer: q, flag: Boolean, proto: G) :
        this(2, flag, memberDeserializer, proto)

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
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
                // Kinds 0 and 1 return Unit.
                Unit
            }
            1 -> {
                val activity = extra as L
                // With flag true the AdsConsent dialog is shown; with flag false
                // NotGdprConsentActivity opens.
                if (flag) {
                    (payload as AdsConsent).showConsent(activity, true)
                } else {
                    activity.startActivity(
                        Intent(activity, NotGdprConsentActivity::class.java)
                    )
                }
                Unit
            }
            else -> {
                val memberDeserializer = payload as q
                val container = memberDeserializer.a(memberDeserializer.a.c as k)

                // flag picks v or r; a null container gives no list.
                val list = if (container != null) {
                    val deserializationContext = memberDeserializer.a
                    val proto = extra as G
                    if (flag) {
                        (((deserializationContext.a as B4).e as a_2).v(container, proto) as Iterable<*>).toList()
                    } else {
                        (((deserializationContext.a as B4).e as a_2).r(container, proto) as Iterable<*>).toList()
                    }
                } else null

                // Always returns a list, empty rather than null.
                list ?: emptyList<Any?>()
            }
        }
    }

}
