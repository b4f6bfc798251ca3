/*
 * Dispatches a stored task by its type code inside run(), casting four loosely typed slots to the
 * arguments that type needs. The general constructor fills the slots in argument order. The second
 * constructor always builds a type 11 task. Type 12 hands its trailing runnable to the main
 * looper, and type 13 stores a passive connection record and then counts down a worker latch.
 */
package androidx.media3.exoplayer.audio

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazon.aps.shared.util.APSNetworkManager
import com.tordato.countryradios.ErrorReportingHandler
import com.tordato.cyvonex.CyvoNexService
import com.cellrebel.sdk.database.ConnectionTimePassive
import com.cellrebel.sdk.database.dao.ConnectionTimePassiveDAO
import com.cellrebel.sdk.networking.beans.request.BaseMetric
import com.cellrebel.sdk.networking.beans.response.Settings
import com.cellrebel.sdk.utils.TrackingHelper
import com.cellrebel.sdk.workers.BaseMetricsWorker
import com.cellrebel.sdk.workers.CollectConnectionMetricsWorker
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several deferred tasks, selected by [b_3], with up to four captured values. Types
 * 2 and 11 to 13 run here; the others are [OtherFourValueTask]'s.
 */
open class u : Runnable {
    @JvmField
    val b_3: Int

    @JvmField
    val c_3: Any?

    @JvmField
    val d: Any?

    @JvmField
    val f_3: Any?

    @JvmField
    val g_3: Any?

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, type: Int) {
        b_3 = type
        c_3 = first
        d = second
        f_3 = third
        g_3 = fourth
    }

    /**
     * Builds a fixed type 11 task whose slots hold the guard flag, the application, an app-id
     * string and an error callback, in the order the lifecycle observer takes them.
     */
    constructor(once: AtomicBoolean, application: Application) {
        b_3 = 11
        c_3 = once
        d = application
        f_3 = "YOUR_CYVONEX_APP_ID"
        g_3 = ErrorReportingHandler
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (b_3) {
            2 -> APSNetworkManager.a(c_3 as APSNetworkManager?, d as String?, f_3 as String?, g_3 as String?)
            11 -> {
                val once = c_3 as AtomicBoolean
                val application = d as Application
                val registry: Lifecycle = ProcessLifecycleOwner.get().lifecycle
                // The registry itself is passed in as well, so the observer can reach the same
                // process lifecycle it was added to.
                registry.addObserver(
                    CyvoNexService.PermissionObserver(once, application, f_3 as String, g_3 as (Throwable) -> Unit, registry)
                )
            }
            12 -> {
                BaseMetricsWorker.h(c_3 as Context?, d as BaseMetric?, f_3 as List<Nothing>?)
                val runnable = g_3 as Runnable?
                if (runnable != null) {
                    // Creates a looper for the calling thread if it has none. The runnable is
                    // still posted to the main looper, so it runs on the main thread.
                    if (Looper.myLooper() == null) {
                        Looper.prepare()
                    }
                    Handler(Looper.getMainLooper()).post(runnable)
                }
            }
            13 -> {
                val worker = c_3 as CollectConnectionMetricsWorker
                val trackingHelper = d as TrackingHelper?
                val settings = f_3 as Settings?
                val connectionTimePassiveDAO = g_3 as ConnectionTimePassiveDAO?
                try {
                    val type = trackingHelper!!.c(worker.applicationContext)
                    val obj = ConnectionTimePassive()
                    obj.b = type
                    obj.c = settings!!.connectionMeasurementFrequency().toInt()
                    connectionTimePassiveDAO!!.a(obj)
                    // Counts down only when the decremented counter reaches exactly zero. For
                    // example, l=1 becomes 0 and releases j, while l=2 becomes 1 and does not. Any
                    // exception or OutOfMemoryError, including one from a null argument hitting
                    // !!, is caught before this point, so the count is then left unchanged.
                    if (--worker.l == 0) {
                        worker.j.countDown()
                    }
                } catch (e: OutOfMemoryError) {
                } catch (e: Exception) {
                }
            }
        }
    }
}
