package androidx.work.impl.utils

import com.garlano.coreprovider.cast.CastObservableFunction
import com.garlano.coreprovider.cast.CastState
import com.garlano.ituner.cast.CastConnectionState
import com.garlano.ituner.ad.AdManager
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdIncidentInfo
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl
import com.applovin.impl.tr
import com.applovin.impl.ub
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import io.reactivex.l

import kotlin.NoWhenBranchMatchedException

/**
 * The roles of CompositeCallback (androidx.work.impl.utils.c) that belong to the parts it was merged
 * with: apply's kinds 0, 4 and 7 (the cast player's connection states, left out with it), 15 to 24
 * and its default (the ad SDK's internals), the ad blocker's and the ad view's listeners, the remote
 * config completion and the billing callback. No built code reaches them; they are moved here unchanged, with [kind] as in
 * CompositeCallback, and stay out of the build.
 */
class CompositeCallbackLibraryRoles(
    @JvmField val kind: Int,
) : androidx.arch.core.util.a_2<Any?, Any?>,
    AHListener, OnCompleteListener<Void>,
    ub.b
{

    override fun a(input: Any?) {
        tr.d(input as com.applovin.impl.adview.b)
    }

    // Kinds without their own branch fall through to the last case, which requires input to be a
    // tl.
    fun apply(input: Any?): Any? {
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
            1 -> timber.log.Timber.d("MibeFen - onAdBlocked for: ${adIncidentInfo?.unitId}, reasons: ${adIncidentInfo?.blockReasons?.size}")
            else -> timber.log.Timber.d("MibeFen - onAdBlocked for: ${adIncidentInfo?.unitId}, reasons: ${adIncidentInfo?.blockReasons?.size}")
        }
    }

    // Remote config fetch finished
    override fun onComplete(task: Task<Void>) {
        // The refresh below runs whether or not the fetch succeeded; isSuccessful is only logged.
        timber.log.Timber.d("Firebase finished fetching -> SUCCESS=${task.isSuccessful}")
        AdManager.useCase.refreshRemoteConfig()
        AdManager.loadAppOpenParams()
        AdManager.loadNativeAdsConfig()
    }

    companion object {
        // Billing callback; the result is not used
        @JvmStatic
        fun validateResult(it: com.android.billingclient.api.l) {
        }
    }
}
