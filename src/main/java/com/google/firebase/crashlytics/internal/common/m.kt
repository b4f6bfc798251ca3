/*
 * Bundles a target, two arguments and an integer selector into one Runnable so that many unrelated
 * deferred calls can share a single class. run() switches on b_3, casts c, d and f to the types
 * that branch expects, and forwards them to a method or static helper; a few branches (0, 1, 17,
 * 18, 19 and 22) add error handling, setup or layout logic of their own. The three values and the
 * selector are read-only fields set by the constructor, so running the same instance again repeats
 * the same call. Non-null casts throw when a value is null or of the wrong type.
 */
package com.google.firebase.crashlytics.internal.common

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.O
import androidx.core.view.T
import androidx.core.view.f0
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.C
import com.google.firebase.perf.v1.F
import com.google.firebase.perf.v1.S
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.E0
import com.inmobi.media.Lb
import com.inmobi.media.N7
import com.inmobi.media.Qb
import com.inmobi.media.T7
import com.inmobi.media.V1
import com.inmobi.media.b2
import com.inmobi.media.ea
import com.inmobi.media.h6
import com.inmobi.media.hd
import com.inmobi.media.rc
import com.inmobi.media.uc
import com.inmobi.media.w5
import com.inmobi.media.ya
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.cyleren.ConfigHolder
import com.cyleren.DataProcessor
import com.cyleren.HttpHeadLatencyEndpoint
import com.cyleren.IntentProcessor
import com.cyleren.LatencyResult
import com.cyleren.PersistenceStore
import com.cyleren.SdkCommand
import com.cyleren.SdkRuntime
import com.cyleren.SdkServiceLocator
import com.cyleren.UncaughtExceptionForwarder
import com.pubmatic.sdk.webrendering.dsa.POBDsaHtmlContent
import com.skydoves.balloon.radius.RadiusLayout
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import com.vungle.ads.internal.model.f1
import java.io.File
import java.net.HttpURLConnection
import java.util.Objects
import java.util.concurrent.TimeUnit
import org.json.JSONObject

// Runs one of several callbacks, selected by b_3, with the captured values c, d and f.
class m(
    @JvmField val c: Any?,
    @JvmField val d: Any?,
    @JvmField val f: Any?,
    @JvmField val b_3: Int
) : Runnable {

    /**
     * Swaps the middle arguments: kind is stored in f and text in d, so branches that read d as a
     * String get the text.
     */
    constructor(target: Any?, kind: Enum<*>?, text: String?, type: Int) : this(target, text, kind, type)
    /**
     * Keeps argument order but moves type to the last constructor slot, so text lands in d and
     * argument in f.
     */
    constructor(target: Any?, text: String?, type: Int, argument: Any?) : this(target, text, argument, type)

    /**
     * Every branch takes its inputs only from c, d and f; which slot holds which role differs per
     * branch, so the casts below are the only record of the expected layout.
     */
    override fun run() {
        when (b_3) {
            0 -> {
                val key = d as String?
                val value = f as String?
                val controller = (c as p_2).g
                // An IllegalArgumentException from r is either rethrown or logged, depending on
                // the app's flags; other exceptions propagate unchanged.
                try {
                    (controller.d.d_3 as androidx.media3.exoplayer.drm.v).r(key, value)
                } catch (e: IllegalArgumentException) {
                    val context = controller.a
                    // Rethrows only when a context exists and bit value 2 of its application flags
                    // is set; with a null context the error is always logged and swallowed.
                    if (context != null && context.applicationInfo.flags and 2 != 0) {
                        throw e
                    }
                    Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", null)
                }
            }
            1 -> {
                val handler = c as com.google.firebase.messaging.f
                val intent = d as Intent?
                val taskSource = f as TaskCompletionSource<Any?>
                // The try/finally completes the task even if b throws, so anything awaiting the
                // task is never left hanging, while the exception itself still escapes run().
                try {
                    handler.b(intent)
                } finally {
                    taskSource.setResult(null)
                }
            }
            2 -> {
                SessionManager.c(c as SessionManager?, d as Context?, f as PerfSession?)
            }
            3 -> {
                val traceSender = c as com.google.firebase.perf.transport.f
                // Cases 3, 4 and 5 differ only in which setter (h, j or i) puts d into the fresh
                // builder before it is handed with f to the same d method.
                val builder = F.n()
                builder.h(d as com.google.firebase.perf.v1.u?)
                traceSender.d(builder, f as com.google.firebase.perf.v1.l?)
            }
            4 -> {
                val networkSender = c as com.google.firebase.perf.transport.f
                val builder = F.n()
                builder.j(d as S?)
                networkSender.d(builder, f as com.google.firebase.perf.v1.l?)
            }
            5 -> {
                val gaugeSender = c as com.google.firebase.perf.transport.f
                val builder = F.n()
                builder.i(d as C?)
                gaugeSender.d(builder, f as com.google.firebase.perf.v1.l?)
            }
            6 -> {
                val storeCallback = c as BiConsumer<String?, com.google.firebase.remoteconfig.internal.d?>
                storeCallback.accept(d as String?, f as com.google.firebase.remoteconfig.internal.d?)
            }
            7 -> {
                E0.a(c as E0, d as Function0<*>, f as kotlin.jvm.functions.b<*, *>)
            }
            8 -> {
                val params = f as Qb
                val queryParams = c as Map<*, *>
                // The helper takes the String from d first and the map from c second, the reverse
                // of the slot order.
                Lb.c(d as String, queryParams, params)
            }
            9 -> {
                N7.a(c as N7, d as T7, f as ViewGroup)
            }
            10 -> {
                val slot = d as b2
                val router = c as V1
                val callback = f as Handler
                // Argument order is router, slot, handler, so c comes before d here.
                b2.a(router, slot, callback)
            }
            11 -> {
                val config = d as h6
                ea.a(c as ea, config, f as JSONObject)
            }
            12 -> {
                val context = f as Context
                hd.a(c as AdConfig.WebAssetCacheConfig, d as hd, context)
            }
            13 -> {
                val config = d as rc
                val status = f as InMobiAdRequestStatus
                val call = c as E0
                rc.a(call, config, status)
            }
            14 -> {
                val config = d as JSONObject
                val error = f as Error
                val listener = c as InMobiUnifiedIdInterface
                uc.b(listener, config, error)
            }
            15 -> {
                val config = d as ya
                val newContext = f as Context
                w5.a(c as w5, config, newContext)
            }
            16 -> {
                val dispatcher = c as IntentProcessor
                val context = d as Context
                val intent = f as Intent
                dispatcher.process(context, intent)

                // The name and id of the thread that ran the processor are read after process
                // returns.
                val currentThread = Thread.currentThread()
                val threadName = currentThread.name
                val threadId = currentThread.id
            }
            17 -> {
                val sdkClient = c as SdkServiceLocator
                val apiConfigSecret = d as String
                val onInitialised = f as Function0<*>
                val context = sdkClient.context()
                val sdkEnabled = com.cyleren.sdk.api.SdkSettings.enabled
                val env = SdkRuntime.locator
                val appContext = context.applicationContext as Application
                // An application already registered on the shared locator is kept; only an empty
                // slot is filled.
                if (env.application == null) {
                    env.application = appContext
                }
                val appContextProvider = env.processInfo()
                val activityManager = appContextProvider.c_3 as ActivityManager
                val runningProcesses = activityManager.runningAppProcesses
                val currentPid = android.os.Process.myPid()
                // Finds the name of the process whose pid matches this one; a null process list or
                // no match leaves processName1 null, so the main-process test below fails unless
                // processName2 is also null.
                val processName1 = runningProcesses?.firstOrNull { it.pid == currentPid }?.processName
                val context2 = appContextProvider.b as Application
                val processName2 = context2.getApplicationContext().applicationInfo.processName
                val isMainProcess = processName1 == processName2
                // begin() runs in every process and on every call, before the main-process and
                // first-time checks.
                sdkClient.initialisationTracker().begin()
                // compareAndSet lets only the first call in the main process do the setup below;
                // later calls and other processes skip straight to onInitialised.
                if (isMainProcess && sdkClient.initialised.compareAndSet(false, true)) {
                    SdkRuntime.locator.crashDependencies()
                    val configSettings = sdkClient.components().configHolder as ConfigHolder
                    // A crashCatcherMode of 2 skips installing the handler; any other value
                    // replaces the default uncaught exception handler with a forwarder around the
                    // crash catcher, which is created once and reused.
                    if (configSettings.remoteConfig.settings.crashCatcherMode != 2) {
                        if (sdkClient._crashCatcher == null) {
                            sdkClient._crashCatcher = DataProcessor(sdkClient.crashDependencies())
                        }
                        val crashCatcher = sdkClient._crashCatcher
                            ?: throw UninitializedPropertyAccessException("lateinit property _crashCatcher has not been initialized")
                        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionForwarder(crashCatcher, 0))
                    }
                    val credentialsConfig = sdkClient.apiSecretParser()
                    val loginInfo = credentialsConfig.parse(apiConfigSecret)
                    val secretStore = sdkClient.secretStore()
                    val sdkSecret = loginInfo.sdkSecret
                    // The secret and credentials are stored only when both parsed values are
                    // non-null; if either is null the store is left untouched.
                    if (sdkSecret != null) {
                        val clientKey = loginInfo.credentials
                        if (clientKey != null) {
                            val sessionPrefs = secretStore.preferences as com.google.android.exoplayer2.audio.n
                            val storedSecret = sessionPrefs.r("sdk_secret", null)
                            // Writes sdk_secret only when it differs from the stored value,
                            // avoiding a preference write on repeat values.
                            if (storedSecret != sdkSecret) {
                                sessionPrefs.o("sdk_secret", sdkSecret)
                            }
                            secretStore.credentials = clientKey
                        }
                    }
                    sdkClient.components()
                    val outerInfoManager = sdkClient.components().serviceLocator as SdkServiceLocator
                    val versionStore = outerInfoManager.preferences()
                    versionStore.o("sdk_version", "88.7.11")
                    val scheduler = sdkClient.jobScheduler()
                    scheduler.schedule(false)
                }
                // Invoked after every call, whether setup ran or not, but never if the setup above
                // throws.
                onInitialised.invoke()
            }
            18 -> {
                val testResult = c as kotlin.jvm.internal.E
                val capability = d as PersistenceStore
                val handler = capability.threadTracker as com.google.android.exoplayer2.source.hls.playlist.d
                val endpoint = f as HttpHeadLatencyEndpoint
                val result = testResult.b as LatencyResult
                Objects.toString(endpoint)
                val currentThread = Thread.currentThread()
                var connection: HttpURLConnection? = null
                var updatedResult: LatencyResult
                try {
                    try {
                        // l is called before the connection opens and s after it ends on both exit
                        // paths, so the two calls always pair up for this thread.
                        handler.l(currentThread)
                        connection = PersistenceStore.openConnection(endpoint)
                        // Times only connect() using the monotonic clock, so wall-clock changes
                        // cannot skew the result; e.g. start 1,000,000 µs and end 1,045,500 µs
                        // give 45,500 µs, which toMillis truncates to 45 ms.
                        val startTimeMicros = TimeUnit.MICROSECONDS.convert(SystemClock.elapsedRealtimeNanos(), TimeUnit.NANOSECONDS)
                        connection.connect()
                        val endTimeMicros = TimeUnit.MICROSECONDS.convert(SystemClock.elapsedRealtimeNanos(), TimeUnit.NANOSECONDS)
                        val elapsedMicros = endTimeMicros - startTimeMicros
                        val connectTimeMs = TimeUnit.MICROSECONDS.toMillis(elapsedMicros)
                        // The response code is read after the end timestamp, so the wait for the
                        // response is not counted in connectTimeMs.
                        val responseCode = connection.responseCode
                        updatedResult = LatencyResult.copyWith(result, connection.getHeaderField("Location"), responseCode, connectTimeMs, null, 229)
                    } catch (e: Exception) {
                        // Any Exception, including one from l or openConnection, becomes a failed
                        // result with code 0, time 0 and the exception's message instead of
                        // propagating.
                        updatedResult = LatencyResult.copyWith(result, null, 0, 0L, e.localizedMessage, 223)
                    }
                } catch (throwable: Throwable) {
                    handler.s(currentThread)
                    connection?.let { it.disconnect() }
                    throw throwable
                }
                handler.s(currentThread)
                connection?.let { it.disconnect() }
                // The shared result holder is overwritten only after cleanup, with either the
                // measured or the failed copy.
                testResult.b = updatedResult
            }
            19 -> {
                val command = c as SdkCommand
                val consumer = d as O
                val provider = f as O
                "Run command ".plus(command.javaClass.simpleName)

                // Looper.prepare throws if the thread already has a looper, so one is created only
                // when missing, giving the command a looper on plain worker threads.
                if (Looper.myLooper() == null) {
                    Looper.prepare()
                }

                command.run()

                "Run command finished for ".plus(command.javaClass.simpleName)
                // Reached only if command.run() returns normally; an exception from the command
                // skips R0.
                consumer.R0(provider)
            }
            20 -> {
                val contentCallback = f as POBDsaHtmlContent.OnContentListener?
                val path = d as String?
                val parser = c as POBDsaHtmlContent?
                POBDsaHtmlContent.c(path, parser, contentCallback)
            }
            21 -> {
                val contentCallback = f as POBDsaHtmlContent.OnContentListener?
                val content = d as POBDsaHtmlContent?
                POBDsaHtmlContent.b(c as Context?, content, contentCallback)
            }
            22 -> {
                val balloon = c as com.skydoves.balloon.g
                val targetView = d as View
                val arrowView = f as AppCompatImageView
                val params = balloon.c
                val arrowPosition = params.Y
                // With Y equal to 2 the stored position Z is used as is; otherwise it is
                // re-evaluated against where the balloon actually ended up.
                if (arrowPosition != 2) {
                    val visibleRect = Rect()
                    targetView.getGlobalVisibleRect(visibleRect)
                    val contentLocation = intArrayOf(0, 0)
                    balloon.g_3.contentView.getLocationOnScreen(contentLocation)
                    val mutablePosition = params.Z
                    // Flips vertically when the content sits on the wrong side of the target: Z of
                    // 2 with content top above the target's bottom becomes 1, and Z of 1 with
                    // content top below the target's top becomes 2.
                    if (mutablePosition == 2 && contentLocation[1] < visibleRect.bottom) {
                        params.Z = 1
                    } else if (mutablePosition == 1 && contentLocation[1] > visibleRect.top) {
                        params.Z = 2
                    }
                    // The horizontal check uses the content's x against the target's left and
                    // right edges, flipping Z between 3 and 4 in the same way.
                    if (params.Z == 3 && contentLocation[0] < visibleRect.right) {
                        params.Z = 4
                    } else if (params.Z == 4 && contentLocation[0] > visibleRect.left) {
                        params.Z = 3
                    }
                    balloon.h()
                }
                val calculatedPosition = params.Z
                // When S is set, a g.d result of 2 maps the position to 4 and a result of 3 maps
                // it to 3; other results leave it unchanged.
                val rendered = if (params.S) {
                    when (androidx.constraintlayout.core.g.d(calculatedPosition)) {
                        2 -> 4
                        3 -> 3
                        else -> calculatedPosition
                    }
                } else {
                    calculatedPosition
                }
                when (androidx.constraintlayout.core.g.d(rendered)) {
                    0 -> {
                        arrowView.rotation = 180.0f
                        arrowView.x = balloon.d(targetView).toFloat()
                        val layout = balloon.d.d as RadiusLayout
                        // The arrow is placed one pixel above the layout's bottom edge so it
                        // overlaps the bubble; e.g. layout y 100 and height 50 give arrow y 149.
                        arrowView.y = layout.y + layout.height - 1
                        f0.a
                        T.s(arrowView, 0.0f)
                        arrowView.x
                        layout.height
                        arrowView.foreground = null
                    }
                    1 -> {
                        val arrowSize = params.k
                        arrowView.rotation = 0.0f
                        arrowView.x = balloon.d(targetView).toFloat()
                        val layout = balloon.d.d as RadiusLayout
                        // The arrow sits its full size above the layout plus one pixel of overlap;
                        // e.g. layout y 100 with arrow size 12 gives 89.
                        arrowView.y = layout.y - arrowSize + 1
                        arrowView.x
                        arrowView.foreground = null
                    }
                    2 -> {
                        val arrowSize = params.k
                        arrowView.rotation = -90.0f
                        val layout = balloon.d.d as RadiusLayout
                        // Rotated to point left, the arrow sits its size to the left of the layout
                        // with one pixel of overlap.
                        val startPaddingOffset = layout.x - arrowSize + 1
                        arrowView.x = startPaddingOffset
                        arrowView.y = balloon.e(targetView).toFloat()
                        val newTranslateY = arrowView.y
                        arrowView.foreground = null
                    }
                    3 -> {
                        val arrowSize = params.k
                        arrowView.rotation = 90.0f
                        val layout = balloon.d.d as RadiusLayout
                        // Rotated to point right, the arrow starts one pixel inside the layout's
                        // right edge.
                        val startPaddingOffset = layout.x + layout.width - 1
                        arrowView.x = startPaddingOffset
                        arrowView.y = balloon.e(targetView).toFloat()
                        layout.width
                        val newY = arrowView.y
                        arrowView.foreground = null
                    }
                }
                // Visibility is set on every run, even when no branch above moved the arrow.
                arrowView.visibility = if (params.i) View.VISIBLE else View.GONE
            }
            23 -> {
                val state = c as LoadOperationState?
                val error = f as UnityAds.UnityAdsLoadError?
                val message = d as String?
                LoadOperationState.b(state, error, message)
            }
            24 -> {
                val error = f as UnityAds.UnityAdsInitializationError?
                val message = d as String?
                SdkProperties.a(c as IUnityAdsInitializationListener?, error, message)
            }
            25 -> {
                val view = c as WebView?
                val url = d as String?
                val callback = f as ValueCallback<String>?
                WebView.a(view, url, callback)
            }
            26 -> {
                val taskBag = d as com.vungle.ads.internal.downloader.n
                val taskInstance = f as com.vungle.ads.internal.downloader.i
                val downloader = c as com.vungle.ads.internal.downloader.l
                com.vungle.ads.internal.downloader.l.a(downloader, taskBag, taskInstance)
            }
            27 -> {
                val controller = f as f1
                val throwable = d as Throwable
                val handler = c as com.vungle.ads.internal.load.k
                // The helper takes the throwable from d before the controller from f.
                com.vungle.ads.internal.load.j.a(handler, throwable, controller)
            }
            28 -> {
                val call = f as com.vungle.ads.internal.network.j
                val error = d as f1
                val handler = c as com.vungle.ads.internal.load.k
                // Same helper group as case 27 with the b variant, taking the f1 value from d and
                // the call from f.
                com.vungle.ads.internal.load.j.b(handler, error, call)
            }
            else -> {
                // Any selector outside 0 to 28, including negative values, lands here and requires
                // all three slots to hold non-null files.
                val templatePath = d as File
                val storagePath = f as File
                com.vungle.ads.internal.load.n.b(c as File, templatePath, storagePath)
            }
        }
    }
}
