/*
 * Builds media-style playback notifications tied to one media session token. On Android O and
 * later the constructor creates the notification channel if it is missing, so every builder can
 * use CHANNEL_ID. getNotification fills in title, subtitle, a default large icon and a stop intent
 * on dismissal. It then adds one play-or-pause button chosen from the playback state and applies
 * the media style whose compact view shows that button. The underlying NotificationManager is
 * exposed so callers can post directly.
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
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.garlano.ituner.media.service2.session.PlaybackStateUtils
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable
import com.garlano.itunerlib.R
import timber.log.Timber

class MediaServiceNotificationManager(
    private val context: Service,
    private val sessionToken: MediaSessionCompat.Token,
) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Both actions are built once and reused, and their taps reach the session as media button
     * intents through MediaButtonReceiver.
     */
    private val actionPlay = NotificationCompat.Action(
        R.drawable.ic_media_play_dark,
        context.getString(R.string.content_description_player_play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PLAY),
    )
    private val actionPause = NotificationCompat.Action(
        R.drawable.ic_media_pause_dark,
        context.getString(R.string.content_description_player_pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE),
    )

    init {
        if (isAndroidOOrHigher()) {
            createChannel()
        }
    }

    private fun applyMediaStyleToNotification(
        builder: NotificationCompat.Builder,
        indexOfPlayPause: IntArray,
    ) {
        // Add style
        if (!isHuaweiWithAndroidLollipop()) {
            // Huawei devices on Lollipop skip this block, so their notification has no media
            // style, compact view or cancel button.
            val mediaStyle = MediaStyle()
                .setMediaSession(sessionToken)
                .setShowActionsInCompactView(*indexOfPlayPause)
                .setShowCancelButton(true)
                .setCancelButtonIntent(getKillIntent(context))
            builder.setStyle(mediaStyle)
        }

        // Set some additional details
        builder.setSmallIcon(R.drawable.ic_status)
        // The content intent is set only when the package has a launchable activity.
        getLaunchIntent()?.let {
            builder.setContentIntent(it)
        }
    }

    private fun isHuaweiWithAndroidLollipop(): Boolean {
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true) && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP
    }

    private fun applyVariableActionButtons(
        builder: NotificationCompat.Builder,
        playbackState: PlaybackStateCompat,
    ): IntArray {
        // The list starts empty, so the one index added is 0 and the result is [0], pointing at
        // the single action just added to the builder.
        val indexOfPlayPause = ArrayList<Int>(3)
        val action = pickActionToAdd(playbackState)
        builder.addAction(action)
        indexOfPlayPause.add(indexOfPlayPause.size)
        return indexOfPlayPause.toIntArray()
    }

    private fun pickActionToAdd(playbackState: PlaybackStateCompat): NotificationCompat.Action? {
        return when {
            // While loading or playing, the button offers pause; in every other state it offers
            // play.
            PlaybackStateUtils.isLoadingOrPlaying(playbackState) -> actionPause
            else -> actionPlay
        }
    }

    private fun buildNotification(
        playbackState: PlaybackStateCompat,
        data: MediaServiceDisplayPlayable,
    ): NotificationCompat.Builder {
        // The channel named here must already exist on O and later, which the init block ensures.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setContentTitle(data.title)
            .setContentText(data.subtitle)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, NOTIFICATION_BITMAP_DEFAULT))
            .setDeleteIntent(getKillIntent(context))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // Actions must be added before the style, because the compact-view indices refer to
        // actions already on the builder.
        applyMediaStyleToNotification(builder, applyVariableActionButtons(builder, playbackState))
        return builder
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        // An existing channel is reused as it is, so changes to the settings below do not reach
        // installs where the channel was already created.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID,
                "MediaSession",
                NotificationManager.IMPORTANCE_LOW
            )
            // Configure the notification channel.
            notificationChannel.setDescription("MediaSession and MediaPlayer")
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannel)
            Timber.d("createChannel: New channel created")
        } else {
            Timber.d("createChannel: Existing channel reused")
        }
    }

    private fun getKillIntent(context: Context): PendingIntent? {
        return MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
    }

    private fun getLaunchIntent(): PendingIntent? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        // SINGLE_TOP reuses the launch activity if it is already on top, instead of stacking a new
        // copy.
        launchIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // CANCEL_CURRENT replaces any earlier pending intent with request code 501, so each build
        // carries a fresh launch intent.
        return PendingIntent.getActivity(
            context,
            CONTENT_INTENT_REQUEST_CODE,
            launchIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun getNotification(
        state: PlaybackStateCompat,
        info: MediaServiceDisplayPlayable,
    ): Notification {
        return buildNotification(state, info).build()
    }

    private fun isAndroidOOrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun getNotificationManager(): NotificationManager = notificationManager

    companion object {
        private const val CONTENT_INTENT_REQUEST_CODE = 501
        /**
         * The id is the class's Package.toString() with ".channel" appended, so it is the same on
         * every call and matches the channel created in init.
         */
        private val CHANNEL_ID = MediaServiceNotificationManager::class.java.`package`!!.toString() + ".channel"
        private val NOTIFICATION_BITMAP_DEFAULT: Int = R.mipmap.ic_launcher
    }
}
