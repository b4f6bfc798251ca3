/*
 * Delivers a loaded AdMob native ad to a waiting emitter in two stages. A mode-0 instance builds a
 * mode-1 copy from its own fields and hands it the ad, either at once or after MibeFen has checked
 * the ad on a background coroutine. A mode-1 instance attaches the paid-event listener and posts
 * the rest of the delivery to the main thread. The two constructors take the same five values, and
 * only their parameter order decides the mode.
 */
package com.garlano.coreprovider.ads.natives.admob

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.impl.f
import com.garlano.coreprovider.ads.appopen.AppOpenPaidEventListener
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdStateResult
import com.mibefen.sdk.engine.MibeFen
import com.google.android.gms.ads.nativead.NativeAd
import io.reactivex.i
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class NativeAdLoadedListener : NativeAd.OnNativeAdLoadedListener {

    /**
     * Only the constructors set this: 0 for the first stage and 1 for the delivery stage.
     * onNativeAdLoaded treats any value other than 0 as delivery.
     */
    val mode: Int
    val owner: NativeAdManager
    val context: Context
    val emitter: i<*>
    val inflater: NativeAdViewInflater
    val paidEventListener: PaidEventListener

    constructor(owner: NativeAdManager,
                context: Context,
                emitter: io.reactivex.internal.operators.maybe.c<*>,
                inflater: NativeAdViewInflater,
                paidEventListener: PaidEventListener) {
        mode = 0
        this.owner = owner
        this.context = context
        this.emitter = emitter
        this.inflater = inflater
        this.paidEventListener = paidEventListener
    }

    constructor(paidEventListener: PaidEventListener,
                emitter: io.reactivex.internal.operators.maybe.c<*>,
                context: Context,
                inflater: NativeAdViewInflater,
                owner: NativeAdManager) {
        mode = 1
        this.paidEventListener = paidEventListener
        this.emitter = emitter
        this.context = context
        this.inflater = inflater
        this.owner = owner
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun onNativeAdLoaded(ad: NativeAd) {
        when(mode) {
            0 -> {
                // Passes the same values in the second constructor's order, so this copy has mode
                // 1 and takes the delivery branch.
                val loadedListener = NativeAdLoadedListener(paidEventListener, emitter as io.reactivex.internal.operators.maybe.c<*>, context, inflater, owner)

                if (owner.verifyWithMibeFen) {

                    // Verification runs on a coroutine, so the ad reaches the mode-1 copy only
                    // after MibeFen has answered.
                    var job = GlobalScope.launch(Dispatchers.Default) {
                        ensureActive()
                        val logger = timber.log.Timber
                        logger.d("Verifying native ad with MibeFen...")

                        // This runs on a Default dispatcher thread. If the job was cancelled in
                        // the meantime, the next ensureActive throws, and the ad is neither
                        // completed nor delivered.
                        val adState = MibeFen.shouldBlockNativeAd(AdSdk.ADMOB, ad, owner.config.adUnitId)
                        coroutineContext.ensureActive()
                        val info = owner.config.name
                        val state = adState.adStateResult
                        val reasons = adState.blockReasons
                        logger.d("Verification result for $info, MibeFen STATE => $state   blockReasons=$reasons")
                        if (adState.adStateResult == AdStateResult.BLOCKED) {
                            logger.d("Native ad blocked by MibeFen")
                            val blockedEmitter = emitter as io.reactivex.internal.operators.maybe.c<*>
                            // A blocked ad ends the request with onComplete and no value, not with
                            // an error, and completion is skipped when b() returns true.
                            if (!blockedEmitter.b()) {
                                blockedEmitter.onComplete()
                            }
                            return@launch
                        }
                        loadedListener.onNativeAdLoaded(ad)
                    }
                    // The job and owner are wrapped only after launch, so the coroutine may
                    // already be running when the wrapper is passed with the emitter to a_2.f.
                    var disposable = VerificationJob(job, owner)
                    io.reactivex.internal.disposables.a_2.f(emitter as io.reactivex.internal.operators.maybe.c<*>, io.reactivex.disposables.c(disposable, 1))
                } else {
                    loadedListener.onNativeAdLoaded(ad)
                }
            }
            else -> {
                // The paid listener is set on the calling thread before f, built with 1 as its
                // last argument, is queued on the main looper.
                ad.setOnPaidEventListener(AppOpenPaidEventListener(paidEventListener, 3))
                Handler(Looper.getMainLooper()).post(f((emitter as io.reactivex.internal.operators.maybe.c<*>), context, inflater, owner, ad, 1))
            }
        }
    }

}
