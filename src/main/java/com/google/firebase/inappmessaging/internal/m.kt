/*
 * Runs one action on a stored target object when executed as a Runnable. The constructor fixes
 * both the target and a selector. run() casts the target to the type that selector expects, then
 * either does the work inline or passes the target to a static method on another class. Each
 * instance therefore performs the same action every time it is posted.
 */
package com.google.firebase.inappmessaging.internal

import android.content.SharedPreferences
import android.net.Network
import android.util.Log
import android.webkit.WebView

import com.inmobi.ads.InMobiAudio
import com.inmobi.media.Ca
import com.inmobi.media.I6
import com.inmobi.media.Ic
import com.inmobi.media.J2
import com.inmobi.media.K1
import com.inmobi.media.K9
import com.inmobi.media.O0
import com.inmobi.media.S2
import com.inmobi.media.a2
import com.inmobi.media.cd
import com.inmobi.media.d4
import com.inmobi.media.dd
import com.inmobi.media.f1
import com.inmobi.media.j1
import com.inmobi.media.n0
import com.inmobi.media.o0
import com.inmobi.media.q1
import com.inmobi.media.s1
import com.inmobi.media.u2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.cyleren.m5
import com.cyleren.sdk.data.task.TickJobService
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil
import com.pelmelix.m2sdk.speed_test.legacy.`ThroughputConfigUtil$createNetworkCallback$1`
import com.mobilefuse.sdk.AdRendererContainer
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.SdkInitListener

import java.util.ArrayDeque

import org.json.JSONObject

/** Runs the task selected by [b_3] against the object held in [c]. */
class m(@JvmField val c: Any, @JvmField val b_3: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Selectors 0 to 2 and 25 do their work here, and the other listed selectors forward to a
        // static method. Any selector outside 0 to 28, including a negative one, falls to the last
        // branch. No branch checks the target's type before casting, so a target that does not
        // match its selector throws ClassCastException.
        when (b_3) {
            0 -> {
                val state = c as n
                // The net effect is c = c && !d. For example, c true and d true gives false, c
                // true and d false stays true, and c false stays false.
                val flag = state.c
                // Clears the flag once the second condition is set as well
                state.c = (!flag || !state.d) && flag
            }
            1 -> {
                val queue = c as androidx.core.provider.d
                // Holding the deque's lock keeps other writers from changing it during the loop,
                // so the saved string matches one state of the queue.
                synchronized(queue.g_3 as ArrayDeque<*>) {
                    val editor = (queue.f as SharedPreferences).edit()
                    val key = queue.c as String
                    // Every entry is followed by the separator. With entries a and b and separator
                    // ",", the stored value is "a,b," with a trailing separator.
                    val builder = StringBuilder()
                    for (s in queue.g_3 as ArrayDeque<String>) {
                        builder.append(s)
                        builder.append(queue.d as String)
                    }
                    // commit() writes synchronously, so the preference is stored before the lock
                    // is released.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            2 -> {
                val pending = c as com.google.firebase.messaging.w
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + pending.a.action + " finishing."
                )
                // Completes the pending work with a null result after logging, even though the
                // intent was not fully processed.
                pending.b.trySetResult(null)
            }
            3 -> InMobiAudio.a(c as InMobiAudio)
            4 -> Ca.a(c as Ca)
            5 -> I6.a(c as I6)
            6 -> Ic.a(c as Ic)
            7 -> J2.a(c as J2)
            8 -> K1.a(c as K1)
            9 -> K9.b(c as JSONObject)
            10 -> com.inmobi.media.N.a(c as com.inmobi.media.N)
            11 -> O0.a(c as O0)
            12 -> S2.b(c as Network)
            13 -> a2.a(c as WebView)
            14 -> com.inmobi.media.b.b(c as com.inmobi.media.b)
            15 -> cd.a(c as dd)
            16 -> d4.a(c as d4)
            17 -> f1.b(c as com.inmobi.media.k)
            18 -> j1.a(c as j1)
            19 -> n0.a(c as o0)
            20 -> q1.a(c as q1)
            21 -> s1.a(c as s1)
            22 -> u2.a(c as List<*>)
            23 -> InMobiUnifiedIdService.a(c as InMobiUserDataModel)
            24 -> InMobiUnifiedIdService.b(c as InMobiUnifiedIdInterface)
            25 -> {
                val service = c as TickJobService
                // Nothing happens when no value is stored under sdk_secret. Otherwise the value is
                // passed on with the application context, not the service itself.
                val secret = (m5.R4.W().c_3 as com.google.android.exoplayer2.audio.n).r("sdk_secret", null)
                if (secret != null) {
                    val applicationContext = service.applicationContext
                    com.cyleren.sdk.api.a_2.a(applicationContext, secret)
                }
            }
            26 -> com.pelmelix.m2sdk.data_collection.network.B.a(c as com.pelmelix.m2sdk.data_collection.network.B)
            27 -> `ThroughputConfigUtil$createNetworkCallback$1`.a(c as ThroughputConfigUtil)
            28 -> AdRendererContainer.a(c as AdRendererContainer)
            else -> MobileFuse.a(c as SdkInitListener)
        }
    }
}
