/*
 * Bundles several app-start steps behind one callable, chosen by taskId. Id 0 builds the Facebook
 * analytics object and returns it. Id 1 starts CyvoNex, or posts a deferred action to the main
 * thread when location permission is missing. Id 2 stops CyvoNex, ids 3 and 4 handle consent for
 * another SDK, and any other id handles the alarm. Every id except 0 returns Unit. Ids 1 and 2
 * share CyvoNexService.started: id 1 acts only when it flips that flag from false to true, and id
 * 2 clears it.
 */
package com.tordato.countryradios

import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.audio.u
import androidx.preference.PreferenceManager
import com.tordato.countryradios.analytics.facebook.FacebookAnalytics
import com.tordato.external.signal.SdkInitHelper
import com.tordato.cyvonex.CyvoNexService
import com.tordato.radios.no.R
import com.garlano.ituner.utils.UserAlarmUseCase
import io.cyvonex.geolocation.CyvonexLocation
import java.util.concurrent.atomic.AtomicBoolean
import com.garlano.ituner.utils.AlarmSchedules as K

/**
 * Runs one startup step, selected by [taskId].
 */
class StartupTask(private val application: CountryRadiosApplication, private val taskId: Int) : () -> Any {

    override fun invoke(): Any {
        return when (taskId) {
            0 -> {
                val facebookAppId = application.getString(R.string.facebook_app_id)
                val facebookClientToken = application.getString(R.string.facebook_client_token)
                FacebookAnalytics(application, facebookAppId, facebookClientToken)
            }
            1 -> {
                // The key is checked first, so a blank key leaves the flag untouched. getAndSet
                // then claims the start atomically, so repeated or concurrent calls go on at most
                // once per claim. The flag stays set even when permission is missing, so a second
                // call does not post again.
                if (!MY_TRAFFIC_API_KEY.isBlank() && !CyvoNexService.started.getAndSet(true)) {
                    if (CyvoNexService.hasLocationPermission(application)) {
                        CyvoNexService.start(application, MY_TRAFFIC_API_KEY, ErrorReportingHandler)
                    } else {
                        timber.log.Timber.d("Waiting for location permission")
                        val handled = AtomicBoolean(false)
                        // The object built by u from a new AtomicBoolean (false) and the
                        // application is posted to run later on the main looper.
                        Handler(Looper.getMainLooper()).post(u(handled, application))
                    }
                }
                Unit
            }
            2 -> {
                // runCatching catches any Throwable from the stop step, and the error is logged
                // and sent to Crashlytics instead of leaving invoke.
                runCatching {
                    // Clearing the flag lets task 1 start CyvoNex again. stop runs only if
                    // CyvoNex had been marked started.
                    if (CyvoNexService.started.getAndSet(false)) {
                        timber.log.Timber.d("Stopping CyvoNex...")
                        CyvonexLocation.stop(application.applicationContext)
                    }
                }.exceptionOrNull()?.let { throwable ->
                    timber.log.Timber.e(throwable)
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable)
                }
                Unit
            }
            3 -> {
                if (!SIGNAL_API_KEY.isBlank()) {
                    // This is a three-way choice. A null flag does nothing, true initializes the
                    // SDK, and false records the denial through denyConsent.
                    val consentFlag = SdkInitHelper.getRemoteConsentFlag()
                    if (consentFlag != null) {
                        if (consentFlag) {
                            // Initialization failures are logged to Timber, printed to stderr and
                            // then swallowed, so startup goes on.
                            try {
                                com.cyleren.sdk.api.a_2.a(application, SIGNAL_API_KEY)
                            } catch (t: Throwable) {
                                timber.log.Timber.e(t, "Failed to initialize")
                                t.printStackTrace()
                            }
                        } else {
                            SdkInitHelper.denyConsent(application)
                        }
                    }
                }
                Unit
            }
            4 -> {
                // Each run pushes the current isEligible result as the consent state.
                SdkInitHelper.updateConsent(application, SdkInitHelper.isEligible(application))
                Unit
            }
            else -> {
                val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                val alarmPrefKey = application.getString(R.string.pref_key_alarm)
                // With the alarm pref off or missing, K.A gets the seven strings "1" to "7" along
                // with 0, 0 and false.
                if (!prefs.getBoolean(alarmPrefKey, false)) {
                    K.A(application,
                        setOf("1", "2", "3", "4", "5", "6", "7"), 0, 0, false)

                } else {
                    // When canSetExactAlarmsOrTimers returns false, a warning is logged and showPermissionNotification is called. Nothing else
                    // happens in this branch.
                    if (!UserAlarmUseCase.canSetExactAlarmsOrTimers(application)) {
                        timber.log.Timber.w("onApplicationCreated() don't have permissions for scheduling alarm")
                        UserAlarmUseCase.showPermissionNotification(application)
                    }
                }
                Unit
            }
        }
    }

    companion object {
        private const val SIGNAL_API_KEY =
            "rVtzmBEq+l5buOmy8QycCC+8Ge35bXvjhzNmebZNAmf7KqxbhCIeSol3SGYRqKoQxvY+FaRFZ2S87Al6YRPFOD58GvBiL4gYbgq3ckYP7sw0PG+Rgojsypy93qhlNhfru6LJrVw5wW3xbDnoRkOYC3TqNb0/9DnaPPR13joYXRxwPTo8H/N3xhYVFZJnn+dPPNsIlaiGsMWo2xvaYosGZq6v0BrrGlu80CRuiqX2drTKkK7lYUtkjRjpKqqAqot2SAMZu098wxT2YrMj9iagihoN0bN0JvsLi3NWERjy1FwOJJQpPKkRQaPPo9MogpLXJdBrZ6Q8BB5Ug+eekNPdPfDjX2DFj7yqXtXfv6pvNxjq3tpeD+JvJgkCi4/9qO7Q70sBY7CaEyb/t7h5RaJgTkcTeXPFbQW23KaTaX16jIk9l7uuv8R6rxOO6ma5Wq0xW+K34DLX26kvdCdQsk+IKM8Xdou+7ThRaz3s9eABsyO7l1bIo9M0l1gK7Pada2Cumuq1HCHfgqJhdnxMNqhCGsijUnaFjgPbtWAA9+ntZu2Xda41BSTjmrZKBIOvpM+WSX0Gx8G9W6+HLzKbpb/elA=="
        private const val MY_TRAFFIC_API_KEY = "YOUR_CYVONEX_API_KEY"
    }
}
