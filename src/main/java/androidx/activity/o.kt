/*
 * Packs a target object, an integer argument, a payload and an opcode into one Runnable, so a
 * single class can be posted to a handler or executor for many unrelated callbacks. When run, the
 * opcode picks a branch. That branch casts target and payload to the types it expects and forwards
 * the integer along with them. Any opcode outside 0 to 12 falls through to the last branch. A
 * caller that pairs an opcode with the wrong target or payload types gets a ClassCastException at
 * run time, not at construction.
 */
package androidx.activity

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.widget.Toast
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.f0
import androidx.media3.exoplayer.j0
import androidx.mediarouter.media.c0
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.cellrebel.sdk.networking.ApiClient
import com.cellrebel.sdk.networking.beans.request.FileTransferMetric
import com.cellrebel.sdk.networking.beans.response.ProgressRequestBody
import com.cellrebel.sdk.workers.CollectFileTransferMetricsWorker
import com.inmobi.media.y1
import com.inmobi.media.ya
import java.io.File
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Runnable whose work is selected by [opcode].
 */
class o(
    val target: Any?,
    val argument: Int,
    val payload: Any?,
    val opcode: Int
) : Runnable {

    /**
     * Same as the primary constructor with argument and payload in swapped order.
     */
    constructor(target: Any?, payload: Any?, argument: Int, opcode: Int) : this(
        target, argument, payload, opcode
    )

    override fun run() {
        when (opcode) {
            // --- androidx.activity.result.i  (0) ---
            // dispatchResult
            0 -> {
                val registry: androidx.activity.result.i = target as p_2
                val output = (payload as androidx.activity.result.contract.a_2).c
                // The integer argument is mapped to a String key through registry.a, and if no key
                // is found the output is dropped without any further effect.
                val key = registry.a[argument] as String?
                if (key != null) {
                    val holder = registry.e[key] as androidx.activity.result.e?
                    holder?.a?.let { callback ->
                        if (registry.d_3.remove(key)) {
                            callback.c(output)
                        }
                    } ?: run {
                        // With no callback in the holder, the key is removed from g_3 and the
                        // output is stored in f under that key, keeping it rather than losing it.
                        registry.g_3.remove(key)
                        registry.f[key] = output
                    }
                }
            }

            // --- androidx.activity.result.i  (1) ---
            // reports a SendIntentException as the request's result
            1 -> {
                val registry: androidx.activity.result.i = target as p_2
                val ex = payload as IntentSender.SendIntentException
                // The exception is attached to a fresh Intent as an extra, and that Intent is
                // handed to registry.a together with the same integer argument and 0.
                val result = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex)
                registry.a(argument, 0, result)
            }

            // --- androidx.browser.customtabs.s  (2) ---
            2 -> {
                val session = target as androidx.browser.customtabs.s
                // The integer argument becomes the first parameter, and the payload must be a
                // Bundle.
                session.onGreatestScrollPercentageIncreased(argument, payload as Bundle)
            }

            // --- androidx.media3.common.util.l  (3) ---
            3 -> {
                val listeners = target as CopyOnWriteArraySet<androidx.media3.common.util.l>
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during delivery do not disturb this loop.
                for (holder in listeners) {
                    if (!holder.d) {
                        // An argument of -1 skips the call on b, but c is still set to true and
                        // the payload is still invoked with a.
                        if (argument != -1) {
                            holder.b.a(argument)
                        }
                        holder.c = true
                        (payload as androidx.media3.common.util.j).invoke(holder.a)
                    }
                }
            }

            // --- androidx.media3.exoplayer.f0  (4) ---
            // drmSessionAcquired
            4 -> {
                val exoPlayerImpl = target as f0
                val analyticsCollector = exoPlayerImpl.c.j as AnalyticsCollector
                val pair = payload as Pair<Int, androidx.media3.exoplayer.source.C>
                // The Pair payload is split into its first and second values, which go to the
                // collector reached through exoPlayerImpl.c.j along with the argument.
                analyticsCollector.onDrmSessionAcquired(pair.first, pair.second, argument)
            }

            // --- androidx.media3.exoplayer.drm.h  (5) ---
            5 -> {
                // The request's a and b fields, plus the argument, are passed to the payload
                // listener.
                val request = target as androidx.media3.exoplayer.drm.h
                (payload as androidx.media3.exoplayer.drm.i).onDrmSessionAcquired(request.a, request.b, argument)
            }

            // --- androidx.mediarouter.media.c0  (6) ---
            6 -> {
                // Reads c_3 from the target and passes the argument and the payload, cast to
                // Serializable, to its b method.
                val callback = (target as c0).c_3
                (callback as androidx.profileinstaller.a_2).b(
                    argument,
                    payload as Serializable
                )
            }

            // --- Toast  (7) ---
            7 -> {
                val msg = payload as String
                // The argument is used as the Toast duration. The toast is centred with zero
                // offsets before it is shown, and Toast.makeText needs a thread with a Looper.
                Toast.makeText(target as Context, msg, argument).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                }.show()
            }

            // --- MaxAdPlacer  (8) ---
            8 -> {
                val list = payload as Collection<*>
                // Delegates to the static MaxAdPlacer.b with the placer, the argument and the
                // payload collection.
                MaxAdPlacer.b(target as MaxAdPlacer, argument, list)
            }

            // --- CollectFileTransferMetricsWorker  (9) ---
            // uploadFile
            9 -> {
                val metric = payload as FileTransferMetric
                val worker = target as CollectFileTransferMetricsWorker
                try {
                    // worker.m is used as the path of the file being uploaded.
                    val inputFile = File(worker.m)
                    // The ProgressRequestBody wrapper exposes firstByteTime, which is read after
                    // the call to compute the time to the first byte.
                    val requestBody = ProgressRequestBody(
                        RequestBody.create(MediaType.parse("multipart/*"), inputFile)
                    )
                    val body = MultipartBody.Part.createFormData("file", inputFile.name, requestBody)
                    // The start time is taken before the client is obtained and the request runs,
                    // so totalTime includes that setup.
                    val now = System.currentTimeMillis()
                    val apiClient = ApiClient.a()
                    // execute() runs the request synchronously on the calling thread, so this
                    // opcode must not be run on the main thread.
                    apiClient.q(worker.o + "/uploadFile", body).execute().apply {
                        isSuccessful().let {
                            if (it) {
                                val endTime = System.currentTimeMillis()
                                val totalTime = endTime - now
                                // The argument is a limit in seconds. With argument 10, an upload
                                // taking 9500 ms is recorded and one taking 10500 ms is not,
                                // leaving the metric untouched.
                                if (totalTime <= argument * 1000) {
                                    // The first-byte time is measured from the same start point as
                                    // totalTime.
                                    val firstByte = requestBody.firstByteTime - now
                                    metric.isFileUpLoaded(true)
                                    metric.upLoadFileTime(totalTime)
                                    metric.uploadFirstByteTime(firstByte)
                                }
                            }
                        }
                    }
                } catch (e: OutOfMemoryError) {
                    // upload failures leave the metric unchanged
                } catch (e: Exception) {
                    // upload failures leave the metric unchanged
                }
            }

            // --- com.android.billingclient.api.x  (10) ---
            10 -> {
                val holder = target as com.android.billingclient.api.x
                val j0Impl = holder.d_3 as j0
                val analyticsCollector = j0Impl.j as com.google.android.exoplayer2.analytics.s
                val pair = payload as Pair<Int, com.google.android.exoplayer2.source.w>
                // Same shape as opcode 4: the Pair payload's values and the argument go to the
                // collector reached through holder.d_3.j.
                analyticsCollector.r(pair.first, pair.second, argument)
            }

            // --- com.google.android.exoplayer2.drm.i  (11) ---
            11 -> {
                // Same shape as opcode 5: the request's a and b fields, plus the argument, go to
                // the payload's r method.
                val drmSessionRequest = target as com.google.android.exoplayer2.drm.i
                (payload as com.google.android.exoplayer2.drm.j).r(
                    drmSessionRequest.a,
                    drmSessionRequest.b,
                    argument
                )
            }

            // --- h listeners (com.google.android.exoplayer2.util)  (12) ---
            12 -> {
                val listeners = target as CopyOnWriteArraySet<com.google.android.exoplayer2.util.h>
                // Same delivery loop as opcode 3, over the holder type from the other listener
                // set.
                for (holder in listeners) {
                    if (!holder.d) {
                        if (argument != -1) {
                            holder.b.a(argument)
                        }
                        holder.c = true
                        (payload as com.google.android.exoplayer2.util.f).invoke(holder.a)
                    }
                }
            }

            // --- ya  (default) ----
            else -> {
                // Reached for every opcode not matched above, including negative ones. It passes
                // the target, the payload request and the argument to the static y1.a.
                val request = payload as ya
                y1.a(target as y1, request, argument)
            }
        }
    }
}
