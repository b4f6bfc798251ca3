/*
 * Creates the low-importance notification channel once at construction on Android O and later,
 * then on each buildNotification call assembles a fresh media-style notification tied to the given
 * session token. Title and subtitle come from the display item, the app icon becomes the large
 * icon, and a single play or pause button is chosen from the playback state and also shown in the
 * compact view. Dismissing sends a stop media button intent, and tapping reopens the app's launch
 * activity when one exists.
 */
package com.garlano.ituner.media.service2.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat as MediaNotificationCompat
import androidx.media.session.MediaButtonReceiver
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable
import com.tordato.radios.no.R
import com.criteo.publisher.util.p_2
import timber.log.Timber

class MediaNotificationBuilder(
    private val service: Service,
    private val sessionToken: MediaSessionCompat.Token,
) {
    companion object {
        /**
         * Built from the string form of this class's Package plus ".channel", so every instance
         * uses the same channel.
         */
        val channelId = MediaNotificationBuilder::class.java.`package`.toString() + ".channel"
    }

    private val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val playAction = NotificationCompat.Action(
        2131231313,
        service.getString(R.string.content_description_player_play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY)
    )
    private val pauseAction = NotificationCompat.Action(
        2131231311,
        service.getString(R.string.content_description_player_pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PAUSE)
    )

    init {
        // Channels exist only from API 26; an existing channel with this id is reused as is, so
        // the settings below are applied only when the channel is first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(channelId) == null) {
            val mChannel = NotificationChannel(channelId, "MediaSession", NotificationManager.IMPORTANCE_LOW).apply {
                description = "MediaSession and MediaPlayer"
                enableLights(true)
                lightColor = Color.RED
                enableVibration(true)
                vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            }
            notificationManager.createNotificationChannel(mChannel)
            Timber.d("createChannel: New channel created")
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Timber.d("createChannel: Existing channel reused")
        }
    }

    fun buildNotification(
        playbackStateCompat: PlaybackStateCompat,
        mediaServiceDisplayPlayable: MediaServiceDisplayPlayable,
    ): Notification {
        val notificationBuilder = NotificationCompat.Builder(service, channelId)

        notificationBuilder.setContentTitle(mediaServiceDisplayPlayable.title)
        notificationBuilder.setContentText(mediaServiceDisplayPlayable.subtitle)

        // large icon: the application icon
        val icon = service.applicationInfo.icon
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(service.resources, icon))

        // Swiping the notification away sends ACTION_STOP through the media button receiver.
        notificationBuilder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP))
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // Actions
        val actionsIndices = mutableListOf<Int>()
        // When p_2.m is true for the state the pause button is offered, otherwise play; exactly
        // one action is added, so the index list ends up as [0].
        val playOrPauseAction = if (p_2.m(playbackStateCompat)) pauseAction else playAction
        playOrPauseAction?.let { action ->
            val index = actionsIndices.size
            notificationBuilder.addAction(action)
            actionsIndices.add(index)
        }
        @Suppress("LocalVariableName") val COMPAT_ACTION_INDICES = actionsIndices.toIntArray()

        val mediaStyle = MediaNotificationCompat.MediaStyle()
        mediaStyle.setMediaSession(sessionToken)
        // Index 0 places that one button in the collapsed layout.
        mediaStyle.setShowActionsInCompactView(*COMPAT_ACTION_INDICES)
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP)
        notificationBuilder.setStyle(mediaStyle)

        // small icon
        notificationBuilder.setSmallIcon(2131231457)
        // content intent
        val intent = service.packageManager.getLaunchIntentForPackage(service.packageName)
        val restorePlayerActivityIntent = intent?.run {
            // FLAG_ACTIVITY_SINGLE_TOP replaces the launch intent's flags; with
            // FLAG_CANCEL_CURRENT any earlier PendingIntent with request code 501 is cancelled and
            // recreated on each build.
            flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP)
            PendingIntent.getActivity(service, 501, this, (PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        // No content intent is set when the package has no launch activity.
        if (restorePlayerActivityIntent != null) {
            notificationBuilder.setContentIntent(restorePlayerActivityIntent)
        }

        return notificationBuilder.build()
    }
}
