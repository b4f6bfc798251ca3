package android.support.v4.media

import android.app.Activity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the app's two callback roles that share this name:
 * - kind 0, a media browser connection callback: [n] when connected (the controller can be
 *   made), [o] when the connection was suspended, [p] when it failed;
 * - kind 4, a foreground listener for ForegroundActivityCallbacks: [b] counts the started
 *   activities, [c] lists the activity classes not counted, [l] runs when the first counted
 *   activity starts (the app comes to the foreground), [k] when the last one stops.
 */
open class d(@JvmField val kind: Int) : MediaBrowserCompat.ConnectionCallback() {
    @JvmField
    var b: Any? = AtomicInteger(0)

    @JvmField
    var c: Any? = emptyList<Class<*>>()

    open fun n() {}

    open fun o() {}

    open fun p() {}

    open fun k(lastActivity: Activity) {}

    open fun l(firstActivity: Activity) {}

    override fun onConnected() = n()

    override fun onConnectionSuspended() = o()

    override fun onConnectionFailed() = p()
}
