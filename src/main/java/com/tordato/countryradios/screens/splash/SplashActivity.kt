/*
 * Splash screen that shows the splash layout, records notification-click analytics, creates a
 * notification channel, may add an ad lifecycle observer and may request the notification
 * permission. The splash work runs through SplashPresenter. onStart either reuses an already
 * finished presenter or runs SplashFlowCoroutine in a fresh main-thread scope, and onStop cancels
 * that scope. openMainActivity proceeds only while the activity is resumed and isTaskFinished is
 * set. It may first show an app-open ad, and otherwise passes the launch intent's data and extras
 * to MainActivity, stops the splash trace and finishes.
 */
package com.tordato.countryradios.screens.splash

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import android.preference.PreferenceManager
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.ad.stats.AdStats
import com.garlano.ituner.application.AppSettingsManager
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.remoteconfig.RemoteConfigSettings
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.player.AdLifecycleObserver
import com.tordato.radios.no.R
import com.criteo.publisher.logging.c as LogUtils
import com.google.firebase.perf.metrics.Trace
import com.squareup.picasso.Picasso
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

class SplashActivity : AppCompatActivity(), SplashView {
    /**
     * Created in onCreate and cleared in onDestroy; onStart and onStop dereference it with !!, so
     * they rely on onCreate having run.
     */
    private var bannerFactory: SplashPresenter? = null

    /**
     * Set once the splash work is done, as onStart does for a presenter that is already finished;
     * openMainActivity waits for it.
     */
    internal var isTaskFinished = false
    /**
     * True only between onResume and onPause, so openMainActivity does nothing while the activity
     * is not in the foreground.
     */
    private var isShouldOpenMainActivity = false

    @JvmField
    var wasRestored = false
    /**
     * Set after an app-open ad is shown, so a later openMainActivity call skips the ad and goes
     * straight to MainActivity.
     */
    private var isAdShown = false

    /**
     * Holds the running splash trace. getAndSet(null) in openMainActivity stops it at most once,
     * while clearing it elsewhere abandons it unstopped.
     */
    private val splashTrace = AtomicReference<Trace?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView

        super.onCreate(savedInstanceState)
        
        // Inflated without a parent and checked by hand: a missing app-name or icon view throws
        // NullPointerException naming the resource, before setContentView runs.
        val view = layoutInflater.inflate(R.layout.activity_splash_cr, null, false)
        val appNameId = R.id.splash_app_name
        val appName = view.findViewById<TextView>(appNameId)
        if (appName == null) {
            val missingExceptionId = "Missing required view with ID: "
            throw NullPointerException(missingExceptionId + view.resources.getResourceName(appNameId))
        } else {
            val splashIconId = R.id.splash_icon
            val imageView = view.findViewById<ImageView>(splashIconId)
            if (imageView == null) {
                val missingExceptionId = "Missing required view with ID: "
                throw NullPointerException(missingExceptionId + view.resources.getResourceName(splashIconId))
            } else {
                // The layout root must be a FrameLayout; the cast throws otherwise.
                val flAnimationContainer = view as FrameLayout
                
                setContentView(flAnimationContainer)
                
                val intent = intent
                var fromWhichNotification = 0

                intent?.let {
                    // A non-zero position marks a launch from a suggestion notification; 0 is the
                    // default when the extra is absent.
                    fromWhichNotification = it.getIntExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 0)
                }

                if (fromWhichNotification != 0) {
                    // Cancels pending Picasso loads tagged for suggestion notifications and
                    // removes the notification posted under id 1110, then tracks the play.
                    Picasso.get().cancelTag("NOTIFICATION_SUGGESTIONS")
                    NotificationManagerCompat.from(this).cancel(null, 1110)
                    val tracker = ItunerApplication.instance.analyticsManager
                    tracker.trackSuggestionNotificationPlay(fromWhichNotification)
                } else {
                    // Checked only when no position was passed, so one launch is tracked as either
                    // a play or a listen click, never both.
                    val clickedNotif = intent?.getBooleanExtra("com.tordato.recentcontent.EXTRA_CLICK_LISTEN", false) ?: false
                    if (clickedNotif) {
                        val tracker = ItunerApplication.instance.analyticsManager
                        tracker.clickedSuggestionsNotificationListen()
                    }
                }

                wasRestored = savedInstanceState != null
                
                val application = ItunerApplication.instance
                val config: RemoteConfigSettings = CountryRadiosApplication.instance.remoteConfig

                bannerFactory = SplashPresenter(this, application, config)
                
                var trace: Trace?
                try {
                    // The trace is published only if it starts; a failure goes to LogUtils.e and
                    // the splash continues without a trace.
                    trace = Trace.create("SPLASH_DURATION_NO_ADS")
                    trace.start()
                    splashTrace.set(trace)
                } catch (e: Throwable) {
                    LogUtils.e(e)
                }
                
                // Re-creating an existing channel does not change the importance it already has.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channel = NotificationChannel("DEFAULT_NOTIFICATION_CHANNEL", "Notifications", NotificationManager.IMPORTANCE_LOW)
                    val nm = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    nm.createNotificationChannel(channel)
                }

                
                if (AppSettingsManager.isFree()) {
                    // The lifecycle observer for ads is added only when
                    // AppSettingsManager.isFree() is true.
                    lifecycle.addObserver(AdLifecycleObserver(this, 1))
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Ask for the notification permission once, while it is not granted
                    val sharedPreferencesName = PreferenceManager.getDefaultSharedPreferencesName(this)
                    // Opens the same file as the default shared preferences, so the asked flag
                    // sits with the other default settings.
                    val sp = getSharedPreferences(sharedPreferencesName, MODE_PRIVATE)

                    if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        // Runs in lifecycleScope, so the request is cancelled together with the
                        // activity.
                        lifecycleScope.launchWhenCreated { NotificationPermissionRequester(this@SplashActivity, sp).run(this) }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter, which was given this activity as its view.
        bannerFactory = null
    }

    override fun onPause() {
        super.onPause()
        // Prevents a task that finishes while paused from starting MainActivity in the background.
        isShouldOpenMainActivity = false
    }

    override fun onResume() {
        super.onResume()
        // Set before the call, so a task that finished while paused continues here.
        isShouldOpenMainActivity = true
        openMainActivity()
    }

    override fun onStart() {
        super.onStart()
        val factory = bannerFactory!!
        // A presenter that has already finished needs no new run; the activity marks the task done
        // and tries to open MainActivity.
        if (factory.isFinished) {
            val splashView = factory.view as SplashActivity
            splashView.isTaskFinished = true
            splashView.openMainActivity()
        } else {
            // Main.immediate runs the flow on the main thread without redispatching when already
            // there. The scope is stored on the presenter so onStop can cancel it.
            val scope = CoroutineScope(Dispatchers.Main.immediate + CoroutineName("SplashPresenter"))
            factory.scope = scope
            scope.launch { SplashFlowCoroutine(factory).run(this) }
        }
    }

    override fun onStop() {
        super.onStop()
        val factory = bannerFactory!!
        // After this cancel, SplashFlowCoroutine starts over on the next onStart unless the
        // presenter reports finished.
        factory.scope?.cancel("cancelRequests() executed")
        factory.scope = null
        // Dropped without being stopped, so a splash that was stopped and restarted records no
        // duration.
        splashTrace.set(null)
    }

    fun openMainActivity() {
        if (!isShouldOpenMainActivity) {
            Timber.d("mShouldOpenMainActivity is false")
            return
        }

        if (!isTaskFinished) {
            Timber.d("task did not finish yet")
            return
        }
        
        if (!isAdShown) {
            // The ad is tried only once per activity, and only when a config exists and playCount
            // has reached startCount. For example, with startCount 3, play counts 0 to 2 go
            // straight to MainActivity.
            val playCount = AdStats.playCount

            val appOpenSettings = AdManager.appOpenConfig?.settings
            if (appOpenSettings != null && playCount >= appOpenSettings.startCount) {
                // When an ad is shown, the trace is dropped so the no-ads duration excludes it. A
                // later onResume calls this again, and the ad is then skipped because isAdShown is
                // set.
                if (AdManager.showAppOpen(this, false)) {

                    // we've opened an Ad
                    splashTrace.set(null)
                    isAdShown = true
                    return
                }
                // we have not opened an Ad, lets go
            }
            // no app open ad configured or not enough plays, lets go
        }
        // ad has already been opened, lets go
        
        val data = intent?.data
        val extras = intent?.extras
        // Copies the launch intent's data URI and extras so MainActivity receives what the splash
        // was started with.
        val intent2 = Intent(this, MainActivity::class.java)

        data?.let { intent2.data = it }
        extras?.let { intent2.putExtras(it) }

        try {
            // getAndSet(null) stops the trace at most once even if this path runs again; a failure
            // goes to LogUtils.e without blocking navigation.
            val duration = splashTrace.getAndSet(null)
            duration?.stop()
        } catch (e: Throwable) {
            LogUtils.e(e)
        }
        startActivity(intent2)

        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }
}
