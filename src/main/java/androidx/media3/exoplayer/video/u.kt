/*
 * Runs one of several deferred callbacks chosen by b, and each branch casts d, f and c_3 to its
 * own argument types. Case 0 and the default branch record event 26 with f and c_3 in a player's
 * analytics, and they notify the player's listeners when f is the very object the player holds.
 * Cases 2 to 4 pass the arguments to static helpers, and case 5 keeps a static app-events session
 * current, using c_3 as the event time.
 */
package androidx.media3.exoplayer.video

import android.content.Context
import androidx.media3.common.util.A
import androidx.media3.exoplayer.analytics.z
import com.applovin.impl.sb
import com.applovin.impl.wq
import com.applovin.impl.yl

class u(
    @JvmField val c_3: Long,
    @JvmField val d: Any,
    @JvmField val f: Any,
    @JvmField val b: Int,
) : Runnable {
    /**
     * Lets callers pass the two objects first; the fields come out the same either way.
     */
    constructor(d: Any, f: Any, c_3: Long, b: Int) : this(c_3, d, f, b)

    override fun run() {
        when (b) {
            0 -> {
                val prefs = d as com.android.billingclient.api.x
                val version = A.a
                val player = (prefs.d_3 as androidx.media3.exoplayer.G).b
                val analyticsCollector = player.u_2
                analyticsCollector.onRenderedFirstFrame(f, c_3)
                // This is an identity check, so listeners get event 26 only when f is the same
                // instance as player.X, not merely an equal one.
                if (player.X === f) {
                    val event = androidx.core.view.i(2)
                    player.o.f(26, event)
                }
            }
            // Case 1 (the cast player's seek) is com.garlano.coreprovider.cast.CastSeekTask.
            2 -> {
                val ctx = f as Context
                sb.c(d as sb, ctx, c_3)
            }
            3 -> {
                wq.a_2.e(d as wq.a_2, f, c_3)
            }
            4 -> {
                val thread = f as Thread
                yl.a(d as yl, thread, c_3)
            }
            5 -> {
                val activityName = d as String
                val appContext = f as Context
                val sessionInfo = com.facebook.appevents.internal.c.f
                val lastTimestamp: Long? = sessionInfo?.c
                // With no session yet, one is created at time c_3 and started for this activity,
                // and lastTimestamp is not consulted.
                if (com.facebook.appevents.internal.c.f == null) {
                    com.facebook.appevents.internal.c.f = androidx.media3.container.r(c_3, null)
                    com.facebook.appevents.internal.l.b(appContext, activityName, com.facebook.appevents.internal.c.h)
                } else if (lastTimestamp != null) {
                    val elapsed = c_3 - lastTimestamp
                    val tag = com.facebook.appevents.internal.c.a
                    val settingsManager = com.facebook.internal.p_2.a
                    val settings = com.facebook.internal.p_2.b(com.facebook.r.b())
                    val timeout = settings?.b ?: 60
                    // The timeout is multiplied by 1000 and defaults to 60 without settings. With
                    // a last time of 10,000, c_3 of 75,000 and a timeout of 60, elapsed is 65,000,
                    // which exceeds 60,000, so the old session is closed and a new one starts.
                    if (elapsed > timeout * 1000) {
                        com.facebook.appevents.internal.l.d(activityName, com.facebook.appevents.internal.c.f, com.facebook.appevents.internal.c.h)
                        com.facebook.appevents.internal.l.b(appContext, activityName, com.facebook.appevents.internal.c.h)
                        com.facebook.appevents.internal.c.f = androidx.media3.container.r(c_3, null)
                    } else if (elapsed > 1000) {
                        val current = com.facebook.appevents.internal.c.f
                        if (current != null) {
                            current.a++
                        }
                    }
                }
                // Every path, including a session whose timestamp is null, stamps the current
                // session with c_3 before r is called on it.
                val current = com.facebook.appevents.internal.c.f
                if (current != null) {
                    current.c = c_3
                }
                val latest = com.facebook.appevents.internal.c.f
                latest?.r()
            }
            else -> {
                val wrapper = d as com.google.android.exoplayer2.source.chunk.b
                val version = com.google.android.exoplayer2.util.v.a
                val player = (wrapper.d as com.google.android.exoplayer2.n).b
                val analytics = player.s
                val eventTime = analytics.i()
                val eventContext = f
                analytics.k(eventTime, 26, z(eventTime, eventContext, c_3, 4))
                if (player.M === eventContext) {
                    val listenerEvent = com.google.android.datatransport.runtime.scheduling.persistence.f(3)
                    player.n.e(26, listenerEvent)
                }
            }
        }
    }
}
