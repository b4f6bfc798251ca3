package androidx.navigation

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import com.garlano.coreprovider.ads.banners.factory.BannerNetworkFactory
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.coreprovider.ads.natives.admob.NativeAdRequestTask
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.ituner.AnalyticsProvider
import com.garlano.player.playlist.parser.ViewFinder
import com.tordato.countryradios.screens.splash.ChannelSignalBlock
import com.google.ads.mediation.mobilefuse.MobileFuseAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.firebase.perf.metrics.Trace
import com.mobilefuse.sdk.MobileFuseBannerAd
import java.net.URL
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.g0

/**
 * Several unrelated bodies share these four slots. Kind decides how each slot is cast, so callers
 * must pass values that match their kind.
 */
class t(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(text: Any?): Any {
        when (kind) {
            0 -> {
                // The flag is set first, and the call always gets an empty entry list.
                val entry = text as k
                (first as Ref.BooleanRef).element = true
                (second as H).a(
                    third as C,
                    fourth as Bundle?,
                    entry,
                    emptyList()
                )
                return Unit
            }

            1 -> {
                val networkId = text as String
                // The result starts as the empty source and is replaced only once the whole chain
                // builds. An exception is logged and the empty source is returned.
                var result: io.reactivex.l = io.reactivex.internal.operators.observable.s.b_3
                val wrapper = first as com.criteo.publisher.adview.m
                try {
                    val adUnit = (wrapper.c as com.criteo.publisher.csm.s).D(networkId)
                    val task = NativeAdRequestTask(
                        adUnit,
                        second as Context,
                        fourth as NativeAdViewInflater,
                        wrapper.d_3 as PaidEventListener,
                        third as Boolean?
                    )
                    val source = io.reactivex.internal.operators.maybe.d(task, 0)
                    val maybe: io.reactivex.l =
                        if ((source as Any) is io.reactivex.internal.fuseable.c) {
                            (source as Any as io.reactivex.internal.fuseable.c).b()
                        } else {
                            io.reactivex.internal.operators.maybe.s(source, 0)
                        }
                    // Falls back to the empty source when loading fails
                    val fallback = androidx.webkit.internal.o(result, 6)
                    result = io.reactivex.internal.operators.observable.m(maybe, fallback, 2)
                } catch (e: Exception) {
                    val tree = timber.log.d.a
                    tree.n("NativeWrapper")
                    tree.l("Error while loading native from $networkId")
                }
                return result
            }

            2 -> {
                // The trace is stopped before the H.u check, so it is closed even when that check
                // fails.
                val fetched = text as Boolean?
                (first as Trace).stop()
                if (kotlinx.coroutines.H.u(second as kotlinx.coroutines.F)) {
                    // Fetched must be non-null when the check passes, because a null argument
                    // throws here.
                    if (fetched!!) {
                        val manager = ((third as BannerNetworkFactory).pager as AnalyticsProvider)
                            .getAnalyticsManager()
                        timber.log.d.a.a("fetchedRemoteConfigParams()")
                        ViewFinder.postEvent(
                            null,
                            "FETCHED_REMOTE_CONFIG_DATA",
                            manager.sinks
                        )
                    }
                    // This launch runs whether or not fetching succeeded, as long as the H.u check
                    // passed.
                    kotlinx.coroutines.H.z(
                        g0.b,
                        null,
                        null,
                        ChannelSignalBlock(fourth as kotlinx.coroutines.channels.h, null),
                        3
                    )
                }
                return Unit
            }

            3 -> {
                val resource = text as com.criteo.publisher.concurrent.a_2
                var creator = (first as com.criteo.publisher.advancednative.g).a
                    .load((second as URL).toString())
                // The placeholder is applied only when a drawable was given.
                val placeholder = third as Drawable?
                if (placeholder != null) {
                    creator = creator.placeholder(placeholder)
                }
                val callback = com.criteo.publisher.advancednative.f(resource)
                creator.into(fourth as ImageView?, callback)
                return Unit
            }

            4 -> {
                (first as MobileFuseAdapter).loadMobileFuseBannerAd(
                    text as String,
                    second as MobileFuseBannerAd.AdSize,
                    third as MediationBannerAdConfiguration,
                    fourth as MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
                )
                return Unit
            }

            else -> {
                val forkContext = text as kotlin.reflect.jvm.internal.impl.types.H
                // The result builds up in forkContext.a. If the caller already set it to true, no
                // check is invoked for any candidate.
                for (candidate in first as List<kotlin.reflect.jvm.internal.impl.types.model.e>) {
                    val other = fourth as kotlin.reflect.jvm.internal.impl.types.model.e
                    val state = second as kotlin.reflect.jvm.internal.impl.types.K
                    val checker = third as kotlin.reflect.jvm.internal.impl.types.checker.b
                    val check = androidx.fragment.app.n(
                        state,
                        checker,
                        candidate,
                        other,
                        1
                    )
                    // Stops evaluating once a candidate has matched
                    if (!forkContext.a) {
                        forkContext.a = check.invoke() as Boolean
                    }
                }
                return Unit
            }
        }
    }
}
