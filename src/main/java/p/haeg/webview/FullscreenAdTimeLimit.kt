/*
 * Enforces a time limit on a fullscreen ad and force-closes the ad's dialog or activity once
 * `timeoutSeconds` has passed. Event-bus handlers registered in `fillEventsData` start the timer
 * when the ad's activity or dialog is shown, and stop it when the ad is closed or blocked.
 * Activity lifecycle callbacks pause the timer on stop and restart it on resume.
 * `delayWithCancellationTracking` keeps the time already waited in `elapsedMillis`, so a resumed
 * timer waits only for the rest. When the delay ends, `forceCloseIfNeeded` closes the dialog if
 * there is one, otherwise the activity, and posts the related events.
 */
package p.haeg.webview

import android.app.Activity
import android.app.Application
import android.app.Dialog
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal abstract class FullscreenAdTimeLimit(
    protected open var eventBus: EventBus?,
    protected open val coroutineScope: CoroutineScope,
    private val mediation: AdSdk,
    protected val adNetwork: AdSdk,
    private val adFormat: AdFormat,
    private val classNameList: List<String>,
) : FullscreenAdController(),
    AdEventsProvider {
    /**
     * Written by subclasses and read on coroutine threads. A value of zero or less disables the
     * timer in `start`.
     */
    @Volatile
    protected var timeoutSeconds: Long = 0L
    private var timeLimitJob: Job? = null
    /**
     * Grows each time the timer is cancelled and is not reset here, so it adds up across pauses.
     */
    private var elapsedMillis: Long = 0L
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    private var activityRef: WeakReference<Activity>? = null
    private var dialogRef: WeakReference<Dialog>? = null
    val idProvider = IdFactory.create()

    override fun getEventsData(): MutableList<EventData<*>> = eventsData

    private var eventsData = mutableListOf<EventData<*>>()

    /**
     * Pairs each event type with the handler that should receive it.
     */
    override fun fillEventsData() {
        getEventsData().add(EventData(EventType.ON_AD_ACTIVITY_DISPLAYED, ::onAdDisplayActivity))
        getEventsData().add(EventData(EventType.ON_AD_DIALOG_DISPLAYED, ::onAdDisplayDialog))
        getEventsData().add(EventData(EventType.ON_AD_CLOSED, ::onAdClosed))
        getEventsData().add(EventData(EventType.ON_AD_BLOCKED, ::onAdBlocked))
    }

    /**
     * Falls back to `ActivityProvider`'s activity when null. Pause and resume callbacks are
     * registered only if the class name is in `classNameList`, but the timer starts either way.
     */
    open fun onAdDisplayActivity(activity: Activity?) {
        activityRef = if (activity != null) WeakReference(activity) else WeakReference(ActivityProvider.getActivity())
        activityRef?.get()?.let {
            if (!classNameList.contains(it.javaClass.name)) {
                reportDifferentLifecycleActivity(it.javaClass.name)
            } else {
                lifecycleCallbacks =
                    ActivityCallbacks.registerCallbacks(
                        activity = it,
                        onStop = { stop(ForceCloseSignal()) },
                        onResume = { start() },
                    )
            }
        }
        start()
    }

    private fun reportDifferentLifecycleActivity(extractedActivityClassName: String) {
        reportActivityNotFound("Different Activity for Lifecycle", extractedActivityClassName)
    }

    open fun onAdDisplayDialog(dialog: Dialog?) {
        dialog?.let { dialogRef = WeakReference(it) }
        start()
    }

    open fun onAdClosed(value: Any?) {
        stop()
    }

    open fun onAdBlocked(reasons: Array<AdBlockReason>) {
        stop()
    }

    fun onActivityDisplayed(activity: Activity?) {
    }

    /**
     * A dialog takes priority: if one is referenced but no longer showing, nothing is closed and
     * no activity is checked.
     */
    protected open fun forceCloseIfNeeded() {
        val dialog = dialogRef?.get()
        if (dialog != null) {
            if (!dialog.isShowing) {
                return
            }
            eventBus?.post(EventType.BEFORE_AD_FORCE_CLOSED, dialog) {
                performDialogForceClose()
            }
            return
        }

        if (classNameList.isEmpty()) {
            return
        }
        // If the weak reference was cleared, the tracker's current activity is tried instead.
        if (activityRef?.get() == null) {
            activityRef = WeakReference<Activity>(ActivityTracker.getCurrentActivity())
        }
        val activity = activityRef?.get()
        val handled =
            when {
                // When the class is not an expected ad class, the tracker is read again and its
                // activity is re-checked. This branch counts as handled even if nothing is closed.
                activity != null &&
                    !classNameList.contains(activity.javaClass.name) -> {
                    onActivityDisplayed(activity)
                    forceCloseCurrentActivity()
                    true
                }
                activity != null -> {
                    // `handled` is true only when `post` returns a non-null value.
                    eventBus?.post(EventType.BEFORE_AD_FORCE_CLOSED, activity) {
                        forceCloseActivity(WeakReference(activity))
                    } != null
                }
                else -> false
            }

        if (!handled) {
            reportExtractionFailure()
        }
    }

    private fun performDialogForceClose() {
        // Runs on the main dispatcher because the dialog is hidden from here.
        coroutineScope.launch(context = Dispatchers.Main) {
            dialogRef?.get()?.let {
                it.hide()
                eventBus?.post(EventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, timeoutSeconds)
                eventBus?.post(EventType.AFTER_AD_FORCE_CLOSED, it)
            }
        }
    }

    private fun reportExtractionFailure() {
        Logger2.log(
            ErrorCode.TL_ACTIVITY_NOT_FOUND,
            "Can not extract Ad Activity\n" +
                "Expected Activities[${classNameList.joinToString(",")}]\n",
            "Mediation [$mediation]\nAdNetwork [$adNetwork]\n" +
                "AdFormat [$adFormat]",
        )
    }

    /**
     * `stop()` cancels any earlier job with no cause, so that job's completion handler still calls
     * `finish()`. Only a job cancelled with `ForceCloseSignal` skips it. A normal finish, whether
     * or not anything was closed, also calls `finish()`.
     */
    private fun start() {
        if (timeoutSeconds <= 0) return
        stop()
        timeLimitJob =
            coroutineScope.launch {
                delayWithCancellationTracking()
                // Skips the force close if the job was cancelled after the delay returned.
                if (isActive) forceCloseIfNeeded()
            }.apply {
                invokeOnCompletion { t ->
                    (t as? ForceCloseSignal)?.let {
                        return@invokeOnCompletion
                    }
                    finish()
                }
            }
    }

    // Keeps the time already waited, so a restarted timer only waits for the rest.
    private suspend fun delayWithCancellationTracking() {
        val startedOnTimestamp = System.currentTimeMillis()
        try {
            // For example, with `timeoutSeconds` = 10 and 4000 ms already waited, this delays 6000
            // ms. A result of zero or less makes `delay` return at once.
            val delayTime = TimeUnit.SECONDS.toMillis(timeoutSeconds) - elapsedMillis
            delay(delayTime)
        } catch (e: CancellationException) {
            elapsedMillis += (System.currentTimeMillis() - startedOnTimestamp)
            throw e
        }
    }

    private fun stop(cause: CancellationException? = null) {
        timeLimitJob?.cancel(cause)
        timeLimitJob = null
    }

    /**
     * Setting `timeoutSeconds` to 0 makes any later `start()` return without launching a timer.
     */
    override fun releaseResources() {
        stop()
        timeoutSeconds = 0L
        lifecycleCallbacks = null
        activityRef?.clear()
        dialogRef?.clear()
        timeLimitJob?.cancel(null)
        timeLimitJob = null
        eventBus = null
    }

    private fun forceCloseActivity(activity: WeakReference<Activity>?) {
        // Unregistering first means the closing activity's stop and resume no longer pause or
        // restart the timer.
        ActivityCallbacks.unregisterCallbacks(activityRef?.get(), lifecycleCallbacks)
        lifecycleCallbacks = null
        ClassChecker.checkActivity(
            activity = activity,
            listener = ListenerCallback { eventBus?.post(EventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, timeoutSeconds) },
            isPopup = false,
        )
    }

    private fun forceCloseCurrentActivity() {
        val currentActivity = ActivityTracker.getCurrentActivity()
        currentActivity?.let {
            if (!classNameList.contains(it.javaClass.name)) {
                reportDifferentActivity(it.javaClass.name)
            } else {
                eventBus?.post(EventType.BEFORE_AD_FORCE_CLOSED, it) {
                    forceCloseActivity(WeakReference(it))
                }
            }
        }
    }

    private fun reportDifferentActivity(extractedActivityClassName: String) {
        reportActivityNotFound("Different Activity", extractedActivityClassName)
    }

    private fun reportActivityNotFound(
        mainInfo: String,
        extractedActivityClassName: String,
    ) {
        Logger2.log(
            errorCode = ErrorCode.TL_ACTIVITY_NOT_FOUND,
            mainInfo = "$mainInfo [$extractedActivityClassName]\nExpected Activities[${classNameList.joinToString(",")}]\n",
            extraInfo =
                "Mediation [$mediation]\nAdNetwork [$adNetwork]\nAdFormat [$adFormat]" +
                    "\nPublisherTimeout [$timeoutSeconds]\nTotalDuration [$elapsedMillis]",
        )
    }

    /**
     * Returns this controller only if the registry supports the format on this ad network.
     * Otherwise it returns null without calling `super.create`.
     */
    override fun create(onDoneCallback: () -> Unit): FullscreenAdController? {
        var androidSdkConfig = AdSdkRegistry.getRegistry()
        return when (androidSdkConfig.isSupported(adFormat, adNetwork)) {
            true -> {
                super.create(onDoneCallback)
                this
            }
            false -> null
        }
    }
}
