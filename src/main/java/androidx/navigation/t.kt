/*
 * Shared callback whose four slots are read according to kind. Kind 1 treats its argument as a
 * network id and asks the wrapper's factory for that network's native ad unit. It starts the load
 * with the context, flag and inflater from the other slots, and returns an Observable that yields
 * the loaded ad or completes empty on failure. Kind 4 passes its argument as the ad id to the
 * adapter's banner load. Kind 4 and every remaining kind return Unit.
 */
package androidx.navigation

import android.content.Context
import com.garlano.coreprovider.ads.natives.NativeAdWrapper
import com.garlano.coreprovider.ads.natives.NativeWrapper
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.google.ads.mediation.mobilefuse.MobileFuseAdapter
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.mobilefuse.sdk.MobileFuseBannerAd
import kotlin.jvm.internal.Lambda

/**
 * Several unrelated bodies share these four slots. Kind decides how each slot is cast, so callers
 * must pass values that match their kind. Kinds 0, 2, 3 and 5 (and any other) are
 * [OtherKindsLambda]'s.
 */
open class t(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(text: Any?): Any {
        when (kind) {
            1 -> {
                val networkId = text as String
                // Starts empty so the catch path and the error fallback both return a source that
                // completes with no items.
                var result: io.reactivex.Observable<NativeAdWrapper> = io.reactivex.Observable.empty()
                val wrapper = first as NativeWrapper
                try {
                    val adUnit = wrapper.nativeAdsFactory.createNative(networkId)
                    // The network's request builds its one-shot load (a MaybeCreate around the
                    // network's ad loader).
                    val source = adUnit.load(
                        second as Context,
                        third as Boolean?,
                        fourth as NativeAdViewInflater,
                        wrapper.paidEventListener
                    )
                    val maybe: io.reactivex.Observable<NativeAdWrapper> =
                        if ((source as Any) is io.reactivex.internal.fuseable.FuseToObservable<*>) {
                            @Suppress("UNCHECKED_CAST")
                            (source as Any as io.reactivex.internal.fuseable.FuseToObservable<NativeAdWrapper>).fuseToObservable()
                        } else {
                            io.reactivex.internal.operators.maybe.MaybeToObservable(source)
                        }
                    // Falls back to the empty source when loading fails
                    val fallback = io.reactivex.internal.functions.Functions.justFunction<Throwable, io.reactivex.Observable<NativeAdWrapper>>(result)
                    // The fallback was built from result before this reassignment, so an error
                    // switches to the empty Observable rather than to this stream itself.
                    result = io.reactivex.internal.operators.observable.ObservableOnErrorNext(maybe, fallback, false)
                } catch (e: Exception) {
                    // Only failures thrown synchronously by createNative or load arrive here. They
                    // are logged as a warning under the NativeWrapper tag, and the empty result is
                    // returned.
                    val tree = timber.log.Timber
                    tree.tag("NativeWrapper")
                    tree.w("Error while loading native from $networkId")
                }
                return result
            }

            // The argument must be a String here, and the remaining slots must hold the adapter,
            // size, configuration and callback in that order, or a cast fails.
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
                // The other kinds are OtherKindsLambda's.
                return Unit
            }
        }
    }
}
