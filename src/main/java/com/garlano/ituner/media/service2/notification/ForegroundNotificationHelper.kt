/*
 * Keeps the playback service's notification in step with whether the service runs in the
 * foreground. showForegroundNotification builds a notification through the manager, issues a start
 * request for the service only if foreground was not already requested, then attaches the
 * notification with startForeground. showNonForegroundNotification detaches the service from the
 * foreground but keeps the notification by reposting it under the same id. destroyNotification
 * removes it and stops the service, and a single flag tracks the foreground request across these
 * calls.
 */
package com.garlano.ituner.media.service2.notification

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.garlano.ituner.media.service2.session.mapping.MediaServiceDisplayPlayable
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ForegroundNotificationHelper(
    private val service: Service,
    private val notificationManager: MediaServiceNotificationManager
) {

    // Indicates if self was instructed to run as a foreground service and has not been called to
    // stop being that
    private var isInForegroundState = false

    companion object {
        /**
         * The foreground and plain posts share this id, so each post replaces the notification
         * already shown instead of adding a second one.
         */
        private const val SERVICE_NOTIFICATION_ID = 34
    }

    init {
        FirebaseCrashlytics.getInstance().log("Creating notification helper")
    }

    private fun moveToForegroundIfNecessary() {
        val message =
            "Will call moveToForegroundIfNecessary()   wasInForeground=$isInForegroundState"
        FirebaseCrashlytics.getInstance().log(message)
        if (!isInForegroundState) {
            // The intent targets the service's own class, so the start request goes back to this
            // same service.
            val intent = Intent(service, service.javaClass)
            // On Android O and later a service started this way must soon call startForeground,
            // which showForegroundNotification does right after this method returns.
            ContextCompat.startForegroundService(service, intent)
            isInForegroundState = true
        }
    }

    private fun serviceCompatStartForeground(notificationId: Int, notification: Notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(notificationId, notification)
        } else {
            service.startForeground(notificationId, notification)
        }
    }

    fun destroyNotification() {
        FirebaseCrashlytics.getInstance().log("Will call destroyNotification()")
        // REMOVE takes the notification down as well as leaving the foreground, unlike the DETACH
        // used when pausing.
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
        isInForegroundState = false
    }

    fun isInForeground(): Boolean {
        return isInForegroundState
    }

    fun showForegroundNotification(
        state: PlaybackStateCompat,
        info: MediaServiceDisplayPlayable,
    ) {
        val notification = notificationManager.getNotification(state, info)

        moveToForegroundIfNecessary()
        serviceCompatStartForeground(SERVICE_NOTIFICATION_ID, notification)
    }

    fun showNonForegroundNotification(
        state: PlaybackStateCompat,
        info: MediaServiceDisplayPlayable,
    ) {
        // DETACH leaves the current notification visible but no longer bound to the service, so
        // the notify below updates it in place under id 34.
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_DETACH)
        isInForegroundState = false

        val notification = notificationManager.getNotification(state, info)
        notificationManager.getNotificationManager()
            .notify(SERVICE_NOTIFICATION_ID, notification)
    }

}
