package androidx.work.impl.utils

import com.garlano.coreprovider.cast.CastObservableFunction
import com.garlano.coreprovider.cast.CastState
import com.garlano.ituner.cast.CastConnectionState
import com.garlano.ituner.media.service2.dependencies.metadata.ItemMapper
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataResult
import com.garlano.ituner.ad.AdManager
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.applovin.impl.tr
import com.applovin.impl.ub
import com.cellrebel.sdk.tti.ServerSelection
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import io.reactivex.functions.b
import io.reactivex.functions.d
import io.reactivex.functions.e
import io.reactivex.internal.operators.observable.J
import io.reactivex.internal.operators.observable.T
import io.reactivex.internal.operators.observable.k
import io.reactivex.l
import io.reactivex.schedulers.f

import java.util.concurrent.TimeUnit

import kotlin.NoWhenBranchMatchedException

/**
 * Shared implementation of several callback and function interfaces; [kind] selects the behaviour.
 */
class CompositeCallback(
    @JvmField val kind: Int,
) : androidx.arch.core.util.a_2<Any?, Any?>,
    AHListener, d<Any?, Any?>,
    UserMessagingPlatform.OnConsentFormLoadFailureListener, OnCompleteListener<Void>,
    e<Any?>,
    b<Any?, Any?, Any?>,
    ub.b,
    ServerSelection.LatencyMeasurerFactory
{

    override fun a(input: Any?) {
        tr.d(input as com.applovin.impl.adview.b)
    }

    // Zip function: keeps the second value
    override fun apply(first: Any?, second: Any?): Any? = second as Int?

    // Kinds without their own branch fall through to the last case, which requires input to be a
    // tl.
    override fun apply(input: Any?): Any? {
        return when (kind) {
            0 -> PreferenceUtils.a(input as Long?)

            4 -> CastObservableFunction.INSTANCE.invoke(input) as l<*>

            // State mapper
            7 -> when ((input as CastState).ordinal) {
                // Mapping is by ordinal, so reordering the CastState constants changes the result;
                // an ordinal outside 0 to 3 throws NoWhenBranchMatchedException.
                0 -> CastConnectionState.NOT_CONNECTED
                1 -> CastConnectionState.CONNECTING
                2 -> CastConnectionState.CONNECTED
                3 -> CastConnectionState.DISCONNECTING
                else -> throw NoWhenBranchMatchedException()
            }

            // 15 second timed operator on the computation scheduler
            9 -> {
                val source = input as l<Any?>
                val unit = TimeUnit.SECONDS
                val scheduler = f.a
                io.reactivex.internal.functions.d.b(unit, "unit is null")
                io.reactivex.internal.functions.d.b(scheduler, "scheduler is null")
                k(source, 15L, unit, scheduler)
            }

            // Zips the stream with a second source, then maps the items
            11 -> {
                val source = input as l<Any?>
                if (0L + 1 > 2147483647L) {
                    throw IllegalArgumentException("Integer overflow")
                }
                val secondSource = J()
                // Kind 12 has no branch of its own; its two-argument apply ignores kind and
                // returns the second value cast to Int?.
                val zipper = CompositeCallback(12)
                val zipFunction = com.criteo.publisher.privacy.gdpr.a_2(zipper, 21)
                val bufferSize = io.reactivex.d.b_3
                // Source order matters: items from input come first in each zipped pair and items
                // from secondSource come second.
                val sources = arrayOf<l<*>>(source, secondSource)
                io.reactivex.internal.functions.d.c(bufferSize, "bufferSize")
                // Zipped items are then mapped by ItemMapper.
                T<Any?, Any?>(sources, zipFunction, bufferSize).c(ItemMapper())
            }

            15 -> com.applovin.impl.sdk.ad.b.C(input as tl)
            16 -> com.applovin.impl.sdk.ad.b.G(input as tl)
            17 -> com.applovin.impl.sdk.ad.b.x(input as tl)
            18 -> com.applovin.impl.sdk.ad.b.I(input as tl)
            19 -> com.applovin.impl.sdk.ad.b.y(input as tl)
            20 -> com.applovin.impl.sdk.ad.b.R(input as tl)
            21 -> com.applovin.impl.sdk.ad.b.P(input as tl)
            22 -> com.applovin.impl.sdk.ad.b.N(input as tl)
            23 -> com.applovin.impl.sdk.ad.b.O(input as tl)
            24 -> com.applovin.impl.sdk.ad.b.B(input as tl)
            else -> AppLovinNativeAdImpl.x(input as tl)
        }
    }

    // Only the number of block reasons is logged; when no incident info is passed, both values
    // print as null.
    override fun onAdBlocked(adIncidentInfo: AdIncidentInfo?) {
        when (kind) {
            1 -> timber.log.d.a.a("MibeFen - onAdBlocked for: ${adIncidentInfo?.unitId}, reasons: ${adIncidentInfo?.blockReasons?.size}")
            else -> timber.log.d.a.a("MibeFen - onAdBlocked for: ${adIncidentInfo?.unitId}, reasons: ${adIncidentInfo?.blockReasons?.size}")
        }
    }

    // Remote config fetch finished
    override fun onComplete(task: Task<Void>) {
        // The refresh below runs whether or not the fetch succeeded; isSuccessful is only logged.
        timber.log.d.a.a("Firebase finished fetching -> SUCCESS=${task.isSuccessful}")
        AdManager.useCase.refreshRemoteConfig()
        AdManager.loadAppOpenParams()
        AdManager.loadNativeAdsConfig()
    }

    // OnConsentFormLoadFailureListener
    override fun onConsentFormLoadFailure(formError: FormError) {
        timber.log.d.a.c("Form load failed (" + formError.errorCode + ") => \"" + formError.message + "\"")
    }

    // The default branch casts input to a non-null Boolean, so a null input throws.
    override fun test(input: Any?): Boolean {
        return when (kind) {
            // Whitespace-only strings pass this check; only null and empty strings are rejected.
            8 -> !(input as String?).isNullOrEmpty()
            // Filter: Stream metadata
            10 -> {
                val metadata = (input as MetadataResult).metadata
                // Items pass when there is no metadata object at all, or when the metadata does
                // not report that none is available.
                metadata == null || !metadata.getNoMetadataAvailable()
            }
            else -> input as Boolean == true
        }
    }

    companion object {
        // Billing callback; the result is not used
        @JvmStatic
        fun validateResult(it: com.android.billingclient.api.l) {
        }
    }
}
