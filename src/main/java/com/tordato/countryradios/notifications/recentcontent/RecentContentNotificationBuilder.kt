/*
 * Builds and posts one notification offering four radio stations to play, and skips it entirely in
 * car UI mode. showNotification creates the channel and builds one deep-link PendingIntent per
 * station through createPendingIntent. It fills a collapsed and an expanded RemoteViews with the
 * same titles and images, then posts under a fixed id. loadRemoteImage hands each image to
 * Picasso, which later applies it to that same notification. Because the id never changes, each
 * call replaces the previous notification instead of adding another.
 */
package com.tordato.countryradios.notifications.recentcontent

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Intent
import android.content.res.Resources
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import com.garlano.ituner.MyApplication
import com.garlano.ituner.media.service2.auto.CarModeUtils
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.countryradios.screens.splash.SplashActivity
import com.tordato.picasso.transformations.RoundedRectTransformation
import com.tordato.radios.no.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso

@SuppressLint("RestrictedApi")
object RecentContentNotificationBuilder {

    /**
     * One id is shared by notify and every Picasso target, so finished image loads update the
     * notification that was posted.
     */
    private const val ID_NOTIFICATION_RECENT = 1110
    private const val ID_CHANNEL = "CID_SUGGESTIONS"
    private const val TAG_PICASSO_NOTIFICATION = "NOTIFICATION_SUGGESTIONS"

    private const val EXTRA_ITEM_POSITION = "com.tordato.recentcontent.EXTRA_ITEM_POSITION"
    private const val EXTRA_CLICK_LISTEN = "com.tordato.recentcontent.EXTRA_CLICK_LISTEN"

    /**
     * Play request codes are offset by the item index, so indexes 1 to 4 give 1895 to 1898, each
     * distinct from the others and from REQUEST_EXPLORE.
     */
    private const val REQUEST_PLAY = 1894
    private const val REQUEST_EXPLORE = 2184

    fun createPendingIntent(
        app: MyApplication,
        index: Int,
        recent: RecentContentType.Radio
    ): PendingIntent {
        val data = when (val item: Any = recent) {
            is RecentContentType.Podcast -> "countryradios://podcasts/${item.podcastId}".toUri()
            else -> "countryradios://radio/${recent.radioId}".toUri()
        }

        // SplashActivity receives the URI as the intent data and the index as an extra.
        val notificationIntent = Intent(app, SplashActivity::class.java).apply {
            putExtra(EXTRA_ITEM_POSITION, index)
            this.data = data
        }

        // FLAG_UPDATE_CURRENT refreshes the extras of a matching existing PendingIntent, and
        // FLAG_IMMUTABLE keeps the receiver from altering the intent.
        return PendingIntent.getActivity(
            app, // context
            REQUEST_PLAY + index, // request code
            notificationIntent, // intent
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )
    }

    fun loadRemoteImage(
        views: RemoteViews, @IdRes viewId: Int,
        imgUrl: String, notification: Notification,
        cornerRadius: Float, imageSize: Int
    ) {
        // An empty URL skips the load and leaves the view as the layout defines it. Otherwise the
        // image is resized to an imageSize square and rounded with cornerRadius. Picasso then sets
        // it into the RemoteViews and re-posts the notification under ID_NOTIFICATION_RECENT.
        if (imgUrl.isNotEmpty()) Picasso.get()
            .load(imgUrl)
            .resize(imageSize, imageSize)
            .transform(RoundedRectTransformation(radiusPx = cornerRadius))
            .tag(TAG_PICASSO_NOTIFICATION)
            .into(views, viewId, ID_NOTIFICATION_RECENT, notification)
    }

    fun showNotification(
        application: MyApplication, radio1: Radio, radio2: Radio, radio3: Radio,
        radio4: Radio
    ) {
        // In car UI mode nothing is posted and no channel is created.
        if (CarModeUtils.isCarUiMode(application)) return
        val notificationManager = NotificationManagerCompat.from(application)

        // This runs on every call, and creating a channel that already exists does not duplicate
        // it.
        NotificationChannelCompat.Builder(ID_CHANNEL, 3).let {
            it.setName(application.getString(R.string.TRANS_DRAWER_ROW_FAVORITES))
            notificationManager.createNotificationChannel(it.build())
        }

        // Each station's index feeds both the position extra and the request code offset.
        val pendingPlay1 = createPendingIntent(application, 1, RecentContentType.Radio(radio1.id))
        val pendingPlay2 = createPendingIntent(application, 2, RecentContentType.Radio(radio2.id))
        val pendingPlay3 = createPendingIntent(application, 3, RecentContentType.Radio(radio3.id))
        val pendingPlay4 = createPendingIntent(application, 4, RecentContentType.Radio(radio4.id))

        val viewsCollapsed = RemoteViews(application.packageName, R.layout.notification_playable_suggestions_collapsed)
        val viewsExpanded = RemoteViews(application.packageName, R.layout.notification_playable_suggestions_expanded)

        val notification = NotificationCompat.Builder(application, ID_CHANNEL).apply {
            setSmallIcon(R.drawable.ic_status)
            setDefaults(Notification.DEFAULT_SOUND)
            setOnlyAlertOnce(true)
            setLocalOnly(true)
            setCustomContentView(viewsCollapsed)
            setCustomBigContentView(viewsExpanded)
            setAutoCancel(true)
            // With no content intent set, only the views given click PendingIntents below respond
            // to taps.
            setContentIntent(null)
            priority = NotificationCompat.PRIORITY_HIGH
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        }.build()

        // adjust radius of corner
        val radiusCorner = application.resources.getDimension(R.dimen.notification_image_corner_radius)
        // The image side is a quarter of the system screen width, using integer division; for
        // example, 1080 px gives 270 px squares.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val imageSize = screenWidth / 4
        // The cancel must come before the new loads are queued, or it would cancel them as well.
        Picasso.get().cancelTag(TAG_PICASSO_NOTIFICATION)

        // The count passed into the string resource is the fixed text 200.
        val description = application.getString(
            R.string.TRANS_MORE_THAN_RADIO_STATIONS,
            "200"
        )

        val remoteViews = listOf(viewsCollapsed, viewsExpanded)

        // full app pending intent
        Intent(application, SplashActivity::class.java).apply {
            // This extra, sent without a data URI, sets the whole-app entry apart from the
            // per-station intents.
            putExtra(EXTRA_CLICK_LISTEN, true)
        }.let { notificationIntent ->
            PendingIntent.getActivity(
                application, // context
                REQUEST_EXPLORE, // request code
                notificationIntent, // intent
                FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
            )
        }.let { pendingIntent ->
            remoteViews.forEach {
                // Both layouts share the same listen target and description, so either view opens
                // the app the same way.
                it.setOnClickPendingIntent(R.id.app_listen, pendingIntent)
                it.setTextViewText(R.id.app_description, description)
            }
        }

        // Only the expanded layout gets the per-station play actions; the collapsed one shows
        // titles and images only.
        viewsExpanded.setOnClickPendingIntent(R.id.action_play_1, pendingPlay1)
        viewsExpanded.setOnClickPendingIntent(R.id.action_play_2, pendingPlay2)
        viewsExpanded.setOnClickPendingIntent(R.id.action_play_3, pendingPlay3)
        viewsExpanded.setOnClickPendingIntent(R.id.action_play_4, pendingPlay4)

        // set titles and images on both layouts
        remoteViews.forEach {

            // set title
            it.setTextViewText(R.id.tv_play_1, radio1.title)
            it.setTextViewText(R.id.tv_play_2, radio2.title)
            it.setTextViewText(R.id.tv_play_3, radio3.title)
            it.setTextViewText(R.id.tv_play_4, radio4.title)

            // update image
            loadRemoteImage(it, R.id.iv_play_1, radio1.imageURL, notification, radiusCorner, imageSize)
            loadRemoteImage(it, R.id.iv_play_2, radio2.imageURL, notification, radiusCorner, imageSize)
            loadRemoteImage(it, R.id.iv_play_3, radio3.imageURL, notification, radiusCorner, imageSize)
            loadRemoteImage(it, R.id.iv_play_4, radio4.imageURL, notification, radiusCorner, imageSize)
        }

        // Picasso applies each image by re-posting under this same id, so images appear as their
        // loads finish.
        notificationManager.notify(ID_NOTIFICATION_RECENT, notification)

        val afterNotify: () -> Unit = { }
        // Any failure from afterNotify is recorded with Crashlytics and is not rethrown.
        runCatching { afterNotify() }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }
}
