/*
 * Chooses the alarm action by mode. Mode 0 stops playback and closes the task. Mode 1 also stops
 * playback and passes a time ten minutes ahead to K.z. Any other value closes the screen and
 * relaunches the app.
 */
package com.garlano.ituner.application.activities

import android.view.View
import com.android.billingclient.api.x
import com.garlano.ituner.utils.AlarmSchedules as K
import timber.log.Timber
import java.util.Calendar

class AlarmClickListener(
    val activity: AlarmActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> { // Dismiss
                // When d_3 is null, stopping is skipped but the task still closes.
                val controller = activity.mediaBrowserConnection.d_3 as x?
                if (controller != null) controller.G().a.stop()
                activity.finishAndRemoveTask()
            }
            1 -> { // Snooze for ten minutes
                val controller = activity.mediaBrowserConnection.d_3 as x?
                if (controller != null) controller.G().a.stop()
                // Example: if pressed at 07:02:45.300, the snooze time is 07:12:00.000, because
                // seconds and milliseconds are zeroed.
                val calendar = Calendar.getInstance().apply {
                    add(Calendar.MINUTE, 10)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                K.z(activity, -1, calendar, false, false)
                activity.finishAndRemoveTask()

            }
            else -> { // Keep playing: reopen the app
                activity.finish()
                try {
                    val launchIntent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                    // A null launch intent starts nothing, and any error thrown is logged instead
                    // of escaping the click.
                    launchIntent?.let { activity.applicationContext.startActivity(it) }
                } catch (t: Throwable) {
                    Timber.e(t, "Unexpected error while relaunching app")
                }
            }
        }
    }
}
