/*
 * Runs one deferred action, chosen by an integer code, and casts two untyped parameters to the
 * types that branch expects. A caller builds an instance with the code and both parameters, then
 * hands it to a thread or handler, and run does the work on that thread. Most codes pass both
 * parameters straight to a static method of another library. Codes 1 to 5 hold inline logic with
 * locking, sleeps and field clearing. Codes outside 0 to 28, negative ones included, fall to the
 * reporting branch.
 */
package com.inmobi.sdk

import android.app.job.JobParameters
import android.content.Context
import android.location.Location
import android.os.Handler
import android.webkit.WebView

import com.google.android.exoplayer2.source.h
import com.cyleren.G8
import com.cyleren.H
import com.cyleren.H7
import com.cyleren.J1
import com.cyleren.K7
import com.cyleren.O8
import com.cyleren.T8
import com.cyleren.Z8
import com.cyleren.e2
import com.cyleren.f3
import com.cyleren.g9
import com.cyleren.m5
import com.cyleren.n0
import com.cyleren.r
import com.cyleren.sdk.data.task.NoOpJobService
import com.speedchecker.android.sdk.SpeedcheckerSDK
import com.speedchecker.android.sdk.b.a.d
import com.speedchecker.android.sdk.e.a.k
import com.tappx.sdk.android.AdRequest
import com.tappx.sdk.android.TappxBanner
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.F
import com.vungle.ads.I
import com.vungle.ads.J
import com.vungle.ads.VungleError
import com.vungle.ads.Z
import com.vungle.ads.h0
import com.vungle.ads.internal.load.e
import com.vungle.ads.internal.load.i
import com.vungle.ads.internal.m0
import com.vungle.ads.internal.network.l
import com.vungle.ads.internal.x
import com.vungle.ads.internal.y

import java.util.HashMap
import java.util.Objects

import kotlin.c

import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.ReportingEvent

/**
 * The action code selects the branch, and param1 and param2 must match that branch's casts, or run
 * throws ClassCastException.
 */
class ActionRunnable(
    val action: Int,
    val param1: Any?,
    val param2: Any?
) : Runnable {

    /**
     * The callback goes into param1 and the token into param2, the reverse of this constructor's
     * argument order, and the branch reading these parameters must expect that order.
     */
    public constructor(
        token: String?,
        callback: c?,
        action: Int
    ) : this(action, callback, token)

    /**
     * The suppression covers the generic casts, such as the HashMap and function types, whose type
     * arguments cannot be checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (action) {
            // The casts are nullable, so null parameters reach the callee instead of failing here.
            0 -> InMobiSdk.c(param1 as SdkInitializationListener?, param2 as String?)
            1 -> {
                val owner = param1 as f3
                val location = param2 as n0
                // Reading owner.l once into a local means the null check and the lock apply to the
                // same object, even if the field is reassigned meanwhile.
                val receiver: G8? = owner.l
                if (receiver != null) {
                    synchronized(receiver) {
                        receiver.e(location)
                    }
                }
            }
            2 -> {
                val location = param1 as n0
                val owner = param2 as com.google.firebase.messaging.n
                // receiver.d() is skipped only when both location.c() and location.d(...) return
                // true. In every other case it runs if the receiver is non-null.
                if (location.c()) {
                    val settings: H7 =
                        ((owner.d as com.google.android.exoplayer2.source.chunk.b).d as J1).f.b
                    if (location.d(owner.c as h, settings)) return
                }
                val receiver = owner.g as G8?
                receiver?.d()
            }
            3 -> {
                // The static field is only read and its value is discarded.
                NoOpJobService.b
                val service = param1 as NoOpJobService
                val params = param2 as JobParameters
                // Initialisation runs only when a stored value exists, because the lookup defaults
                // to null.
                val secret: String? =
                    (m5.R4.W().c as com.google.android.exoplayer2.audio.n).r("sdk_secret", null)
                if (secret != null) {
                    val applicationContext = service.applicationContext
                    com.cyleren.sdk.api.a.a(applicationContext, secret)
                }
                // This blocks the running thread for 180000 ms (three minutes), so it must not run
                // on the main thread. Passing true to jobFinished asks the job scheduler to
                // reschedule the job.
                Thread.sleep(180000L)
                service.jobFinished(params, true)
            }
            4 -> {
                val source = param1 as O8
                // g is read while holding the lock on f, and the callback then receives it after
                // the lock is released.
                val value = synchronized(source.f) {
                    source.g
                }
                (param2 as K7).a(value)
            }
            5 -> {
                val event = param1 as T8
                val owner =
                    param2 as com.google.firebase.inappmessaging.display.internal.injection.components.b
                Objects.toString(event)
                // This blocks for 4000 ms before the event is dispatched. The toString results
                // around it are discarded.
                Thread.sleep(4000L)
                Objects.toString(event)
                // Enum switch table generated for T8
                val switchMap = Z8.`$SwitchMap$com$cyleren$T8`
                // Ordinals that the table maps to 1 through 5 invoke a1 on the matching field when
                // it is non-null. Any other mapped value does nothing.
                when (switchMap[event.ordinal]) {
                    1 -> (owner.b as e2?)?.a1()
                    2 -> (owner.c as e2?)?.a1()
                    3 -> (owner.d as H?)?.a1()
                    4 -> (owner.e as g9?)?.a1()
                    5 -> (owner.f as r?)?.a1()
                    else -> {}
                }
                event.toString()
                // The second switch clears a different field for the same case. For example, case
                // 1 invokes owner.b but nulls owner.g, while owner.b itself is kept.
                when (switchMap[event.ordinal]) {
                    1 -> owner.g = null
                    2 -> owner.h = null
                    3 -> owner.i = null
                    4 -> owner.j = null
                    5 -> owner.k = null
                    else -> {}
                }
            }
            // Codes 6 to 28 each forward param1 and param2 to one static method, in that order,
            // except codes 27 and 28.
            6 -> SpeedcheckerSDK.a(
                param1 as Context?,
                param2 as Location?
            )
            7 -> d.b(
                param1 as Context?,
                param2 as Handler?
            )
            8 -> k.a(
                param1 as k?,
                param2 as Array<com.speedchecker.android.sdk.d.c.b>?
            )
            9 -> TappxBanner.b(
                param1 as TappxBanner?,
                param2 as AdRequest?
            )
            10 -> BiddingBaseManager.a(
                param1 as BiddingBaseManager?,
                param2 as BiddingSignals?
            )
            11 -> BiddingBaseManager.b(
                param1 as BiddingBaseManager?,
                param2 as String?
            )
            12 -> ShowOperationState.b(
                param1 as ShowOperationState?,
                param2 as String?
            )
            13 -> ShowOperationState.d(
                param1 as ShowOperationState?,
                param2 as UnityAds.UnityAdsShowCompletionState?
            )
            14 -> Store.a(
                param1 as Int?,
                param2 as String?
            )
            15 -> F.a(
                param1 as F?,
                param2 as VungleError?
            )
            16 -> I.b(
                param1 as J?,
                param2 as VungleError?
            )
            17 -> Z.c(
                param1 as h0?,
                param2 as VungleError?
            )
            18 -> x.e(
                param1 as y?,
                param2 as VungleError?
            )
            19 -> m0.a(
                param1 as m0?,
                param2 as VungleError?
            )
            20 -> e.b(
                param1 as i?,
                param2 as com.vungle.ads.internal.downloader.n?
            )
            21 -> l.a(
                param1 as l?,
                param2 as String?
            )
            22 -> {
                // The cast cannot check the key and value types, so a map holding other types
                // passes here and fails only when an entry is read.
                val values = param2 as HashMap<String, String>?
                com.vungle.ads.internal.persistence.b.a(
                    param1 as com.vungle.ads.internal.persistence.b?,
                    values
                )
            }
            23 -> com.vungle.ads.internal.platform.b.a(
                param1 as com.vungle.ads.internal.platform.b?,
                param2 as androidx.core.util.a?
            )
            24 -> com.vungle.ads.internal.session.c.c(
                param1 as com.vungle.ads.internal.session.c?,
                param2 as String?
            )
            25 -> com.vungle.ads.internal.ui.n.b(
                param1 as com.vungle.ads.internal.ui.n?,
                param2 as WebView?
            )
            26 -> com.vungle.ads.internal.util.i.b(
                param1 as Context?,
                param2 as com.vungle.ads.internal.util.i?
            )
            // Codes 27 and 28 pass param2 first. The caller must therefore put the function in
            // param1 and the string in param2.
            27 -> com.vungle.ads.internal.util.r.b(
                param2 as String?,
                param1 as Function2<*, *, *>?
            )
            28 -> com.vungle.ads.internal.util.r.a(
                param2 as String?,
                param1 as Function1<*, *>?
            )
            else -> ReportingController.b(param1 as ReportingController?, param2 as ReportingEvent?)
        }
    }
}
