/*
 * Runs as a foreground service that, on its first start, refreshes the local radio data and sends
 * statistics at the same time, then stops itself. onCreate posts a low-importance progress
 * notification, and onStartCommand posts it again on every start. The first start launches runSync
 * on the IO dispatcher inside a main-thread scope whose SupervisorJob onDestroy cancels.
 * refreshDatabase skips the network call while stored timestamps show a recent request, unless the
 * locale has changed, and broadcasts FINISH_UPDATE_DB after a successful sync.
 */
package com.garlano.ituner.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.os.ConfigurationCompat
import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.mytuner.dataprovider.db.objects.Setting
import com.garlano.mytuner.dataprovider.helpers.BroadcastHelper
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.a_2
import kotlin.math.abs
import kotlin.reflect.I
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class APISyncService : Service() {

    /**
     * SupervisorJob lets one failed child coroutine end without cancelling the others. The cancel
     * in onDestroy stops any sync still running.
     */
    private val serviceScope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private lateinit var foregroundNotification: Notification

    /**
     * Set on the first start command and not cleared in this class, so later commands only post
     * the notification again.
     */
    private var isUpdating = false

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Create a Notification channel
        val string = "Notifications"
        val id = "DEFAULT_NOTIFICATION_CHANNEL"
        val notificationImportance = NotificationManager.IMPORTANCE_LOW
        // Notification channels exist only from API 26 (O); on older versions the notification is
        // built without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(id, string, notificationImportance)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(mChannel)
        }

        // Start foreground service.
        val builder = NotificationCompat.Builder(baseContext, id)

        builder.apply {
            setContentTitle(getString(R.string.TRANS_UPDATING_CONTENT))
            setSmallIcon(R.drawable.ic_notif)
            setProgress(0, 0, true)
        }
        val notification = builder.build()
        foregroundNotification = notification
        startForeground(128, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Calling startForeground again with the same id 128 replaces the notification rather than
        // adding a second one.
        startForeground(128, foregroundNotification)

        if (!isUpdating) {
            isUpdating = true

            serviceScope.launch(Dispatchers.IO) {
                runSync(this)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Both jobs are children of the launched coroutine's scope and run at the same time. The
     * service stops only after both have finished.
     */
    private suspend fun runSync(scope: CoroutineScope) {
        val jobRadios = scope.async(
            block = {
                Timber.d("updating radios")
                refreshDatabase()
            },
        )

        val jobStatistics = scope.async(
            block = {
                Timber.d("updating statistics")
                RadioApi.sendStatistics(
                    ItunerApplication.instance.getDatabase(),
                    PlayerGlobals.appCodename,
                    ItunerApplication.instance.getAppVersionName(),
                    a_2.w(
                        ItunerApplication.instance.applicationContext,
                        R.string.pref_key_other_device_token,
                        "",
                    ),
                )
            },
        )

        jobRadios.await()
        jobStatistics.await()

        Timber.d("stopping service")
        stopSelf()
    }

    private suspend fun refreshDatabase() {
        try {
            // Only run if interval is over
            val serverTimestamp = System.currentTimeMillis() / 1000
            val prefs = ItunerApplication.instance.getDatabase()

            val server_timestamp =
                Setting.getLong(prefs, "setting_key.server_timestamp", 0L)
            val server_timestamp_last_requested_time =
                Setting.getLong(prefs, "setting_key.network_requests.last_requested", 0L)
            val server_timestamp_last_received_time =
                Setting.getLong(prefs, "setting_key.network_requests.last_received", 0L)
            val server_timestamp_min_interval_time =
                Setting.getLong(prefs, "setting_key.network_requests.updated_data.time_interval", 8 * 60 * 60L) // 8 hours default
            val newLocale =
                I.n(ConfigurationCompat.getLocales(resources.configuration)[0]!!)
            // Stays true when no locale is stored, so a first run is never held back by the two
            // checks below.
            var differentLocale = true
            Setting.getString(
                prefs,
                "setting_key.current_locale",
            )?.let { locale ->
                if (locale == newLocale) {
                    differentLocale = false
                }
            }

            // Cooldown check
            if (!differentLocale && abs(serverTimestamp - server_timestamp_last_requested_time) < 60 * 2L) {
                Timber.d("Less then 2 minutes since last request!")
                return
            }
            // With the default 28800 s (8 hours), data received 10800 s ago returns here and logs
            // 28800 / 3600 = 8. After 30000 s the sync goes on.
            if (!differentLocale && abs(serverTimestamp - server_timestamp_last_received_time) < server_timestamp_min_interval_time) {
                Timber.d("Less then %d hours since last request!", server_timestamp_min_interval_time / 3600)
                return
            }

            // Activate sync
            try {
                // Waits ten seconds before the request. delay is cancellable, so cancelling the
                // scope in onDestroy ends the wait.
                delay(10000L)
            } catch (e: InterruptedException) {
                // An interrupted wait still goes on with the sync
            }

            // Request some info about the status of the server data.
            RadioApi.syncDatabase(
                prefs,
                server_timestamp,
                PlayerGlobals.appCodename,
                ItunerApplication.instance.getAppVersionName(),
                newLocale,
            )

            // Finished updating the data. Now notify everyone!
            BroadcastHelper.sendBroadcast(applicationContext, "com.garlano.mytuner.events.FINISH_UPDATE_DB")
        } catch (e: Exception) {
            // Any exception, including one from the network call, is printed and swallowed, so
            // runSync still awaits the other job and stops the service.
            e.printStackTrace()
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
