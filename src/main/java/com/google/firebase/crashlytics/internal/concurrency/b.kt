/*
 * Routes callbacks from many libraries through one small adapter that holds a target object c and
 * an integer selector b. Each interface method casts c to the type that the method, or the branch
 * chosen by b, expects, and then forwards the call or works on that object directly. One instance
 * therefore serves only the methods whose casts match its c. Calling any other method, or pairing
 * a b value with the wrong kind of c, throws ClassCastException. Both fields are fixed at
 * construction, so a single instance always takes the same branch.
 */
package com.google.firebase.crashlytics.internal.concurrency

import android.app.Application
import android.content.Intent
import android.os.BaseBundle
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.widget.w
import androidx.concurrent.futures.j
import com.google.android.datatransport.runtime.q
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.B
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import com.google.firebase.inappmessaging.internal.G
import com.google.firebase.inappmessaging.model.m
import com.google.firebase.inappmessaging.p
import com.google.firebase.messaging.u
import com.google.firebase.sessions.H
import com.google.firebase.sessions.I
import com.google.internal.firebase.inappmessaging.v1.sdkserving.o
import com.google.protobuf.Internal
import com.mobilefuse.sdk.AdController
import com.mobilefuse.sdk.AdLifecycleEvent
import com.mobilefuse.sdk.AdLifecycleEventListener
import com.mobilefuse.sdk.ExtendedAdType
import com.mobilefuse.sdk.MobileFuseInterstitialAd
import com.mobilefuse.sdk.MobileFuseOmniAd
import com.mobilefuse.sdk.MobileFuseRewardedAd
import com.mobilefuse.sdk.internal.Callback
import com.speedchecker.android.sdk.Workers.AkamaiWorker
import com.speedchecker.android.sdk.Workers.BackupWorker
import com.speedchecker.android.sdk.Workers.ConfigWorker
import com.speedchecker.android.sdk.Workers.PassiveWorker
import com.speedchecker.android.sdk.c.k
import com.tappx.a.V2
import com.tappx.a.o4
import io.reactivex.f
import java.io.IOException
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.t
import kotlinx.coroutines.w0
import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId

/**
 * The b value means something only inside the multi-branch methods (then, accept, attachCompleter,
 * c, call, onComplete). Each of those methods has a fallback branch for any value not listed, so
 * an unexpected b is never rejected and c is simply cast to the fallback type.
 */
class b(
    @JvmField val c: Any,
    @JvmField val b: Int,
) :
    Continuation<Any?, Any?>,
    io.reactivex.functions.c<Any?>,
    com.google.firebase.components.d<Any?>,
    com.google.firebase.inject.a<Any?>,
    f,
    OnCompleteListener<Any?>,
    SuccessContinuation<Any?, Any?>,
    com.google.android.datatransport.e<Any?, Any?>,
    AdLifecycleEventListener,
    Callback<Any?>,
    j<Any?>,
    k.a,
    V2,
    OnSuccessListener<Any?>,
    HyBidAdvertisingId.Listener,
    OnDatabaseResetListener {

    /**
     * With b 0 or 1 the incoming task is ignored. With b 0 the task returned by the Callable
     * becomes the continuation's result. With b 1 the Runnable runs synchronously, and completion
     * is signalled afterwards.
     */
    override fun then(task: Task<Any?>): Any? = when (b) {
        0 -> {
            (c as Callable<*>).call() as Task<*>
        }

        1 -> {
            (c as Runnable).run()
            // An already-completed task lets the next step in the chain run as soon as the
            // Runnable returns.
            Tasks.forResult<Any?>(null)
        }

        else -> {
            // Passing IOException::class.java makes a task that failed with an IOException rethrow
            // that exception as is. A null Bundle is reported the same way as an unusable reply.
            val result: BaseBundle = task.getResult(IOException::class.java) as Bundle?
                ?: throw IOException("SERVICE_NOT_AVAILABLE")

            // Keys are checked in a fixed order, and error is read only when both registration_id
            // and unregistered are absent. For example, {error="RST"} throws INSTANCE_ID_RESET,
            // {error="X"} throws IOException("X"), and an empty bundle is logged and then throws
            // SERVICE_NOT_AVAILABLE.
            result.getString("registration_id")
                ?: result.getString("unregistered")
                ?: run {
                    val error = result.getString("error")
                    when {
                        "RST" == error -> throw IOException("INSTANCE_ID_RESET")
                        error != null -> throw IOException(error)
                        else -> {
                            // The fresh Throwable makes the log entry carry a stack trace of this
                            // call.
                            Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                            throw IOException("SERVICE_NOT_AVAILABLE")
                        }
                    }
                }
        }
    }

    /**
     * The argument is never read; the result is always a completed task holding c.
     */
    override fun then(firebaseRemoteConfigFetchThrottledException: Any?): Task<Any?> =
        Tasks.forResult<Any?>(c as com.google.firebase.remoteconfig.internal.e)

    override fun a(): Any? = (c as o4).a.u()

    override fun accept(o1: Any?) {
        when (b) {
            // The event's two parts go to displayMessage along with seven values copied from c.a.
            // If c.c is null the safe call skips everything, and no wrapper object is built.
            2 -> {
                val messageEvent = o1 as m
                val campaignProto = messageEvent.a
                val analyticEventBatch = messageEvent.b
                val campaignContextualTriggerDataWrapper = c as B
                campaignContextualTriggerDataWrapper.c?.displayMessage(
                    campaignProto,
                    androidx.media3.exoplayer.audio.e(
                        campaignContextualTriggerDataWrapper.a.a,
                        campaignContextualTriggerDataWrapper.a.b,
                        campaignContextualTriggerDataWrapper.a.c,
                        campaignContextualTriggerDataWrapper.a.d,
                        campaignContextualTriggerDataWrapper.a.e,
                        campaignContextualTriggerDataWrapper.a.f,
                        campaignContextualTriggerDataWrapper.a.g,
                        campaignProto,
                        analyticEventBatch
                    )
                )
            }

            5 -> {
                val events = o1 as o
                val fiamSdk = c as com.google.firebase.inappmessaging.internal.b
                // A set removes names repeated across campaigns, and blank names are skipped. Two
                // campaigns that both use "purchase" add it only once.
                val hashSet = HashSet<String>()
                for (campaign in events.k()) {
                    val messages = campaign as com.google.internal.firebase.inappmessaging.v1.f
                    val messages2 = messages.n() as Internal.ProtobufList<p>
                    for (condition in messages2) {
                        if (!TextUtils.isEmpty(condition.h().name)) {
                            hashSet.add(condition.h().name)
                        }
                    }
                }
                // Going over 50 distinct names only produces a log line. The set passed to
                // fiamSdk.c.c below is the full set.
                if (hashSet.size > 50) {
                    com.facebook.appevents.ml.f.D("Too many contextual triggers defined - limiting to 50")
                }
                com.facebook.appevents.ml.f.C("Updating contextual triggers for the following analytics events: $hashSet")
                fiamSdk.c.c(hashSet)
            }

            else -> {
                // Once flag b is true this branch does nothing on later calls. While flag c is
                // true, each call raises counter d. When d reaches 5, c is cleared and
                // ("fresh_install", false) is handed to a.a, so the counting stops.
                val messages3 = o1 as o
                val fetchEligibleCampaignsResponse = c as com.google.firebase.inappmessaging.internal.T
                if (!fetchEligibleCampaignsResponse.b) {
                    if (fetchEligibleCampaignsResponse.c) {
                        fetchEligibleCampaignsResponse.d++
                        if (fetchEligibleCampaignsResponse.d >= 5) {
                            fetchEligibleCampaignsResponse.c = false
                            fetchEligibleCampaignsResponse.a.a("fresh_install", false)
                        }
                    }
                    // Only the first campaign whose k() is true matters. The break stops the scan
                    // after b is set and ("test_device", true) is recorded.
                    for (campaign in messages3.k()) {
                        if (
                        (campaign as com.google.internal.firebase.inappmessaging.v1.f).k()) {
                            fetchEligibleCampaignsResponse.b = true
                            fetchEligibleCampaignsResponse.a.a("test_device", true)
                            com.facebook.appevents.ml.f.D("Setting this device as a test device")
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * The debug line always prints SESSION_START, whatever the event holds. The bytes returned
     * come from the encoded string converted with the charset kotlin.text.a.a.
     */
    override fun apply(p0: Any?): Any? {
        val sessionEvent = p0 as H
        val encoded = I.b.x(sessionEvent)
        Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
        return encoded.toByteArray(kotlin.text.a.a)
    }

    /**
     * Tags 20 to 22 pick a specific worker. Any other tag falls through to PassiveWorker, so c
     * must then be a PassiveWorker.
     */
    override fun attachCompleter(completer: androidx.concurrent.futures.i<Any?>): Any? = when (b) {
        20 -> AkamaiWorker.a(c as AkamaiWorker, completer)
        21 -> BackupWorker.a(c as BackupWorker, completer)
        22 -> ConfigWorker.a(c as ConfigWorker, completer)
        else -> PassiveWorker.a(c as PassiveWorker, completer)
    }

    override fun b(emitter: io.reactivex.internal.operators.flowable.m) {
    }

    /**
     * Tag 3 selects the messaging registrar. Every other tag requires c to be the display
     * registrar.
     */
    override fun c(componentContainer: w): Any? = when (b) {
        3 -> FirebaseInAppMessagingRegistrar.a(
            c as FirebaseInAppMessagingRegistrar,
            componentContainer
        )

        else -> FirebaseInAppMessagingDisplayRegistrar.a(
            c as FirebaseInAppMessagingDisplayRegistrar,
            componentContainer
        )
    }

    /**
     * Tags 17 and 18 pick the interstitial and omni ad types, and anything else means a rewarded
     * ad. A commandString that is not a String throws before the target is reached.
     */
    override fun call(commandString: Any?) {
        when (b) {
            17 -> MobileFuseInterstitialAd.e(c as MobileFuseInterstitialAd, commandString as String)
            18 -> MobileFuseOmniAd.i(c as MobileFuseOmniAd, commandString as String)
            else -> MobileFuseRewardedAd.d(c as MobileFuseRewardedAd, commandString as String)
        }
    }

    /**
     * get() is called once, here, and its value is stored in c's field a. Later changes in the
     * provider are not seen unless this runs again.
     */
    override fun d(firebaseProvider: com.google.firebase.inject.b<Any?>) {
        val grpcClient = c as G
        grpcClient.a = firebaseProvider.get()
    }

    /**
     * The bytes become an event with DEFAULT priority and null in the other two slots. That event
     * is passed to c.a together with a newly built com.criteo.publisher.w.
     */
    fun e(eventData: ByteArray) {
        val event = com.google.android.datatransport.a(
            null,
            eventData,
            com.google.android.datatransport.d.DEFAULT,
            null
        )
        (c as q).a(event, com.criteo.publisher.w(29))
    }

    //region AdController
    @Throws(Throwable::class)
    override fun onAdLifecycleEvent(
        event: AdLifecycleEvent,
        type: ExtendedAdType?,
        eventData: Map<String?, String?>?
    ) {
        (c as AdController).onAdLifecycleEvent(event, type, eventData)
    }
    //endregion

    //region Task
    override fun onComplete(p0: Task<Any?>) {
        // Tags 11 to 13 react to completion without looking at the task's outcome. Only the
        // fallback branch inspects it.
        when (b) {
            11 -> {
                u.a(c as Intent)
            }

            12 -> {
                val taskCompletionSource = (c as com.google.firebase.messaging.w).b
                // trySetResult returns false instead of throwing if the source has already
                // completed, so repeated completions are tolerated.
                taskCompletionSource.trySetResult(null)
            }

            // The false argument leaves an already-running execution alone and only stops one that
            // has not started.
            13 -> {
                (c as ScheduledFuture<*>).cancel(false)
            }

            else -> {
                // The exception is checked first because a cancelled task carries no exception.
                // The isCanceled check then guards p0.result, which would throw for a cancelled
                // task. Outcomes: failure goes to e0, cancellation goes to w0.a(null), and success
                // goes to T(result).
                val exception = p0.exception
                val cont = c
                if (exception == null) {
                    if (p0.isCanceled) {
                        (cont as w0).a(null)
                    } else {
                        val result = p0.result
                        (cont as t).T(result)
                    }
                    // Returning here keeps the success and cancel paths from also reaching e0.
                    return
                }

                (cont as t).e0(exception)
            }
        }
    }
    //endregion

    override fun onDatabaseReset() {
        // c must be an Application when this listener is registered.
        HyBid.c(c as Application)
    }

    override fun onHyBidAdvertisingIdFinish(advertisingId: String?, limitAdTracking: Boolean?) {
        DeviceInfo.a(c as DeviceInfo, advertisingId, limitAdTracking)
    }

    override fun onResult(i: Int, arg: Any?) {
        com.speedchecker.android.sdk.b.a.d.q(c as com.speedchecker.android.sdk.b.a.d, i, arg)
    }

    override fun onSuccess(arg: Any?) {
        // arg is cast to AppSetIdInfo, so any other success value throws ClassCastException.
        com.vungle.ads.internal.platform.b.b(c as com.vungle.ads.internal.platform.b, arg as AppSetIdInfo)
    }
}
