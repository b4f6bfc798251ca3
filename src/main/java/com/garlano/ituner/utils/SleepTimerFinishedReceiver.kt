package com.garlano.ituner.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.media.session.MediaButtonReceiver
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.a_2

/**
 * Ends the sleep timer by resetting its stored start timestamp to 0 and sending a stop media
 * button intent.
 */
class SleepTimerFinishedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val theContext = context ?: return
        val theIntent = intent ?: return

        // Any other action is ignored.
        if (theIntent.action == ACTION_STOP_TIMER) {
            // Clear the stored sleep timer start time
            a_2.F(
                theContext,
                R.string.pref_key_sleep_timer_started_timestamp,
                0L
            )

            // 1L is the media session stop action
            MediaButtonReceiver.buildMediaButtonPendingIntent(theContext, 1L).send()
        }
    }

    companion object {
        const val ACTION_STOP_TIMER = "com.tordato.action.ACTION_STOP_TIMER"

        /**
         * The broadcast the sleep timer's alarm sends to this receiver when it runs out.
         */
        fun intent(context: Context): Intent =
            Intent(context, SleepTimerFinishedReceiver::class.java).setAction(ACTION_STOP_TIMER)
    }

}
