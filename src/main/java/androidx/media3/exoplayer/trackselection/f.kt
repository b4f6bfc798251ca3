/*
 * One object serves three listener roles, and each role casts the shared fields c_3, d_3 and f to
 * different types, so the constructor arguments must suit the role in use. The send callback b
 * fails or completes a task, sometimes after waiting up to two seconds for a background thread. f
 * forwards to DefaultTrackSelector.c, and the consent-form listener stops a trace, shows the form
 * and notifies consent listeners.
 */
package androidx.media3.exoplayer.trackselection

import android.app.Activity
import androidx.media3.common.V
import com.garlano.coreprovider.consent.ConsentFormDismissedListener
import com.garlano.coreprovider.consent.ConsentManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentForm
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.perf.metrics.Trace
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class f(
    @JvmField val b: Boolean,
    @JvmField val c_3: Any,
    @JvmField val d_3: Any,
    @JvmField val f: Any,
) : p_2, UserMessagingPlatform.OnConsentFormLoadSuccessListener, com.google.android.datatransport.h {
    override fun b(exception: Exception?) {
        val reporter = c_3 as com.google.firebase.crashlytics.internal.send.b
        val completionSource = d_3 as TaskCompletionSource<Any>
        // A send error fails the task; trySetException leaves an already completed task unchanged.
        if (exception != null) {
            completionSource.trySetException(exception)
        } else {
            if (b) {
                val latch = CountDownLatch(1)
                // The started thread receives the latch, and the wait below ends when the latch
                // counts down or the timeout passes.
                Thread(com.facebook.appevents.iap.e(22, reporter, latch)).start()
                val timeout = 2L
                val timeUnit = TimeUnit.SECONDS
                val executorService = com.google.firebase.crashlytics.internal.common.y.a
                var interrupted = false
                // Waits up to the timeout without giving up on interrupts, then restores the interrupt flag.
                try {
                    var nanos = timeUnit.toNanos(timeout)
                    val deadline = System.nanoTime() + nanos
                    while (true) {
                        try {
                            latch.await(nanos, TimeUnit.NANOSECONDS)
                            break
                        } catch (e: InterruptedException) {
                            interrupted = true
                            // Each interrupt shortens the next wait to the time left, so an
                            // interrupt after 0.5 s of the 2 s budget leaves about 1.5 s; a
                            // negative remainder makes await return at once.
                            nanos = deadline - System.nanoTime()
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            // This is reached whether or not the latch hit zero, so a slow thread never holds the
            // result back past the timeout.
            completionSource.trySetResult(f as com.google.firebase.crashlytics.internal.common.a_2)
        }
    }

    override fun f(index: Int, group: V, support: IntArray): List<Any> {
        return DefaultTrackSelector.c(c_3 as DefaultTrackSelector, d_3 as k, b, f as IntArray, index, group, support)
    }

    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        val manager = c_3 as ConsentManager
        val activity = d_3 as Activity
        val formTrace = f as Trace
        timber.log.Timber.d(buildString {
            append("ConsentForm is ready")
        })
        try {
            // A failing trace stop is only logged, and the form is still shown.
            formTrace.stop()
        } catch (e1: Throwable) {
            com.criteo.publisher.logging.c.e(e1)
        }
        val fromSettings = b
        form.show(activity, ConsentFormDismissedListener(manager, fromSettings))
        val consentListeners = manager.consentListeners
        // The loop walks a copy, so listeners added or removed during a callback do not disturb
        // it.
        val snapshot = consentListeners.toList()
        for (listener in snapshot) {
            listener.onPopupShown(fromSettings)
        }
    }
}
