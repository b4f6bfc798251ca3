package com.garlano.ituner.utils

import android.content.Intent
import androidx.fragment.app.L
import com.garlano.coreprovider.ads.notgdpr.NotGdprConsentActivity
import com.garlano.coreprovider.consent.AdsConsent
import com.cyleren.B4
import kotlin.reflect.jvm.internal.impl.descriptors.k
import kotlin.reflect.jvm.internal.impl.metadata.G
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.a_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.q

/**
 * One function type for three actions, picked by kind. Kind 0 logs the alarm time slot (now
 * AlarmTimeLogFunction's), kind 1 opens a consent screen and returns Unit, and kind 2 returns a
 * list from memberDeserializer. Each constructor
 * fixes the kind and the types that payload and extra are cast back to.
 */
class PreferenceActionFunction private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val payload: Any,
    private val extra: Any,
) : () -> Any {

    // Kind 0 (the alarm time slot log) and its constructor moved to AlarmTimeLogFunction.

    constructor(showConsent: Boolean, adsConsent: AdsConsent, activity: L) :
        this(1, showConsent, adsConsent, activity)

    constructor(memberDeserializer: q, flag: Boolean, proto: G) :
        this(2, flag, memberDeserializer, proto)

    override fun invoke(): Any {
        return when (kind) {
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
