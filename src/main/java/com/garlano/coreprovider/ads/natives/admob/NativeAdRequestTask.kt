/*
 * Serves as four unrelated callbacks, using five untyped constructor values that each method casts
 * to the types its role needs. As k, a starts an AdMob native ad load that reports to the given
 * emitter. As d, apply chains flowable operators over an o response and returns the result of i.
 * As f4.a_2, run_2 forwards the values to vn.b. As a Task Continuation, then starts a Remote
 * Config fetch once the installation ID and token tasks finish. An instance only works for the
 * role its values were built for, because the other methods' casts would throw.
 */
package com.garlano.coreprovider.ads.natives.admob

import android.content.Context
import android.os.Bundle
import com.ad4game.admobadapter.f
import com.garlano.coreprovider.ads.networks.applovin.AppLovinBannerExtras
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataFetcher
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.internal.t
import com.google.firebase.inappmessaging.internal.v
import com.google.firebase.inappmessaging.internal.x
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.internal.firebase.inappmessaging.v1.sdkserving.o
import io.grpc.internal.E0
import io.reactivex.functions.d
import io.reactivex.internal.operators.completable.j
import io.reactivex.internal.operators.flowable.K
import io.reactivex.internal.operators.flowable.Q
import io.reactivex.internal.operators.flowable.z
import io.reactivex.internal.operators.maybe.i
import io.reactivex.k
import p.haeg.webview.f4
import p.haeg.webview.sn
import p.haeg.webview.vn
import java.util.Date
import java.util.HashMap

// Holds the captured values of several callbacks; what each field holds depends on the callback invoked.
class NativeAdRequestTask(val owner: Any?, val context: Any?, val inflater: Any?, val paidEventListener: Any?, val nonPersonalized: Any?) : k<Any>, d<Any?, Any?>, Continuation<Any?, Any?>, f4.a_2 {

    override fun a(emitter: io.reactivex.internal.operators.maybe.c<Any>) {
        val manager = (owner as NativeAdManager)
        val context = (context as Context)
        val inflater = (inflater as NativeAdViewInflater)
        val paidEventListener = (paidEventListener as PaidEventListener)

        val options = NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT).build()

        // Uses the mode-0 constructor, so a loaded ad may go through MibeFen verification before
        // it reaches the emitter.
        val adLoadedListener = NativeAdLoadedListener(manager, context, emitter, inflater, paidEventListener)

        val adLoader: AdLoader = AdLoader.Builder(context, manager.config.adUnitId)
                .forNativeAd(adLoadedListener)
                .withNativeAdOptions(options)
                .withAdListener(f(emitter, 2)).build()

        val requestBuilder: AdRequest.Builder = AdRequest.Builder()
        // The value is compared with true, so null or any non-Boolean value leaves ads
        // personalized; npa=1 asks the AdMob adapter for non-personalized ads.
        if (nonPersonalized == true) {
            val extras = Bundle()
            extras.putString("npa", "1")
            requestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        // AppLovin extras are added whatever the npa choice, right before the request is built and
        // sent.
        AppLovinBannerExtras.addTo(requestBuilder)
        adLoader.loadAd(requestBuilder.build())
    }

    override fun apply(input: Any?): Any? {
        val response = input as o
        val streamManager = owner as x

        val messages = response.k()
        io.reactivex.internal.functions.d.b(messages, "source is null")
        val filtered = io.reactivex.internal.operators.flowable.c(j(messages, 2), t(streamManager, 2), 1)
        // In this role, context holds a nullable String key used by MetadataFetcher and by the
        // final v wrapper. The inflater, paidEventListener and nonPersonalized slots hold the
        // three mapping functions, which are applied in that order.
        val key = context as String?

        val mapped = io.reactivex.internal.operators.flowable.c(filtered, MetadataFetcher(key, 3), 1)
                .d(inflater as d<Any?, Any?>)
                .d(paidEventListener as d<Any?, Any?>)
                .d(nonPersonalized as d<Any?, Any?>)
        val comparator = com.google.android.exoplayer2.trackselection.d(13)
        val collected = io.reactivex.internal.operators.flowable.c(mapped, io.reactivex.internal.util.b.INSTANCE, 2)
        val sorted = Q(collected, E0(comparator), 0)
        val bufferSize = io.reactivex.d.b_3
        io.reactivex.internal.functions.d.c(bufferSize, "bufferSize")
        val first = z(K(sorted, bufferSize))
        return i(first, v(streamManager, key, 0), 0)
    }

    override fun run_2(): Any? {
        // Casts by position: owner to sn, inflater to String, and paidEventListener and
        // nonPersonalized to nullable Int, while context is passed uncast.
        val result = vn.b(owner as sn?, context, inflater as String?, paidEventListener as Int?, nonPersonalized as Int?)
        return result
    }

    override fun then(task: Task<Any?>): Any? {
        // Here the slots hold the fetch time, the custom headers, the fetch handler, the
        // installation ID task and the auth token task.
        val fetchTime = paidEventListener as Date?
        val customHeaders = nonPersonalized as Map<*, *>?
        val fetchHandler = owner as com.google.firebase.remoteconfig.internal.f
        val installationIdTask = context as Task<*>
        val result: Task<*>
        // The ID task is checked first, so when both tasks failed only the ID failure is reported.
        if (!installationIdTask.isSuccessful) {
            result = Tasks.forException<Any?>(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.exception))
        } else {
            val tokenTask = inflater as Task<*>
            if (!tokenTask.isSuccessful) {
                result = Tasks.forException<Any?>(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.",
                        tokenTask.exception))
            } else {
                val installationId = installationIdTask.result as String?
                val token = (tokenTask.result as com.google.firebase.installations.a_2).a
                result = try {
                    val fetchResponse = fetchHandler.a(installationId, token, fetchTime, customHeaders as HashMap<String, String>?)
                    // A nonzero a returns the response as a finished task. With 0, b goes to f_3.d
                    // and the follow-up runs on executor c.
                    if (fetchResponse.a != 0) Tasks.forResult(fetchResponse)
                    else fetchHandler.f_3.d(fetchResponse.b)
                            .onSuccessTask(fetchHandler.c, com.google.firebase.crashlytics.internal.concurrency.b(fetchResponse, 14))
                } catch (e: FirebaseRemoteConfigException) {
                    // Only FirebaseRemoteConfigException becomes a failed task; any other
                    // exception thrown by the fetch escapes then.
                    Tasks.forException<Any?>(e)
                }
            }
        }
        return result
    }
}
