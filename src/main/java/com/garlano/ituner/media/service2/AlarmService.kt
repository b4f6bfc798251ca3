/*
 * Builds a high-priority alarm notification whose tap and full-screen intents both open
 * AlarmActivity, and makes the service foreground with it. It then opens that activity directly
 * and connects a media browser to MediaService2, sending the custom command once the connection is
 * up. The single browser lives in a field, so repeated start commands reuse it, and onDestroy
 * disconnects it before removing the notification.
 */
package com.garlano.ituner.media.service2

import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import androidx.core.app.NotificationCompat
import com.garlano.ituner.application.activities.AlarmActivity
import com.garlano.ituner.utils.AlarmScheduler
import timber.log.Timber

/**
 * Started in the foreground by the alarm: shows the alarm screen and asks the media service to
 * play the alarm radio (COMMAND_PLAY_ALARM). The alarm screen stops it once it is connected.
 */
class AlarmService : Service() {

    /**
     * Set just before connect() and cleared in onDestroy; while set, connectAndPlay returns early,
     * so a second start opens no second connection.
     */
    private var mediaBrowser: MediaBrowserCompat? = null

    /**
     * Not bindable: the service works only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val activityIntent = Intent(this, AlarmActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Android 12 and later require a mutability flag; FLAG_UPDATE_CURRENT refreshes the
        // existing PendingIntent with request code 0 on each start.
        val contentIntent = PendingIntent.getActivity(
            this, 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, AlarmScheduler.ALARM_CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(contentIntent)
            .setFullScreenIntent(contentIntent, true)
            .build()
        // The notification is posted first, before the activity and the media connection.
        startForeground(NOTIFICATION_ID, notification)
        startActivity(activityIntent)
        connectAndPlay()
        // Not sticky: after the process is killed, the alarm is not replayed with a null intent.
        return START_NOT_STICKY
    }

    private fun connectAndPlay() {
        if (mediaBrowser != null) {
            return
        }
        val browser = MediaBrowserCompat(
            this,
            ComponentName(this, "com.garlano.ituner.media.service2.MediaService2"),
            object : MediaBrowserCompat.ConnectionCallback() {
                override fun onConnected() {
                    Timber.d("alarm: media service connected")
                    // The session token is only valid once connected, so the controller is built
                    // here and not right after connect().
                    val controller = MediaControllerCompat(this@AlarmService, mediaBrowser!!.sessionToken)
                    controller.sendCommand(COMMAND_PLAY_ALARM, null, null)
                }
            },
            null
        )
        mediaBrowser = browser
        browser.connect()
    }

    override fun onDestroy() {
        mediaBrowser?.disconnect()
        mediaBrowser = null
        // STOP_FOREGROUND_REMOVE also takes the alarm notification off the screen.
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        const val COMMAND_PLAY_ALARM = "COMMAND_PLAY_ALARM"
        private const val NOTIFICATION_ID = 1002
    }
}
