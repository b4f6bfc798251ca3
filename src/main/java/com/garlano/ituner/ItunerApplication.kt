/*
 * Process-wide Application that builds the app's shared objects at startup and holds them for the
 * rest of the app. onCreate works in a fixed order: remote config, logging, the image loader,
 * preference defaults, sleep-timer cleanup, usage tracking, analytics, app-definition metadata,
 * consent, ads and billing. Background coroutines and lifecycle callbacks are started in between.
 * Later steps read fields set by earlier ones, so reading a lateinit field before its assignment
 * throws. getDatabase reuses a cached DaoSession under dbLock, and the companion's instance gives
 * static access to the running application.
 */
package com.garlano.ituner

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Process
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.ads.listeners.PaidEventListener
import com.garlano.coreprovider.analytics.AnalyticsInitializer
import com.garlano.coreprovider.billing.BillingUnlockManager
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.consent.ConsentManager2
import com.garlano.gamesapi.GamesRepository
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.ad.stats.AdStats
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.application.foreground.ForegroundActivityCallbacks
import com.garlano.ituner.appunlock.AppUnlockStreamResolver
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository
import com.garlano.ituner.usagetracker.UsageStorage
import com.garlano.mytuner.dataprovider.api.ApiConfig
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession
import com.garlano.player.playlist.parser.AnalyticsUserProperties
import com.garlano.player.playlist.parser.AppDefinition
import com.tordato.countryradios.BillingSkus
import com.tordato.countryradios.CountryRadiosApplication
import com.tordato.countryradios.UsageTrackingCallbacks
import com.tordato.countryradios.screens.splash.SplashActivity
import com.tordato.radios.no.R
import com.google.android.gms.ads.AdActivity
import com.google.firebase.perf.metrics.Trace
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Abstract: onCreate casts this to CountryRadiosApplication, so a concrete subclass of any other
 * type fails at startup with ClassCastException.
 */
abstract class ItunerApplication : androidx.multidex.b(), PaidEventListener {

    /**
     * Serializes the check-and-replace in getDatabase, so two threads cannot both create a session
     * and overwrite each other's.
     */
    internal val dbLock = Any()
    /**
     * Assigned early in onCreate; FirstSessionCoroutine, UsageTrackingCallbacks and the metadata
     * block all read it afterwards.
     */
    lateinit var appUsageTrackerModule: UsageStorage

    /**
     * The usage tracker built at the start of onCreate.
     */
    val appUsageTracker: UsageStorage
        get() = appUsageTrackerModule
    lateinit var analyticsManager: AnalyticsTracker
    lateinit var appUnlockRepository: AppUnlockStreamResolver
    lateinit var billingModule: BillingUnlockManager

    /**
     * The billing module, as the screens name it.
     */
    val billingUnlockManager: BillingUnlockManager
        get() = billingModule
    lateinit var homeTabsRepository: HomeTabsRepository
    lateinit var adsConsent: AdsConsent

    lateinit var gamesRepository: GamesRepository

    /**
     * The session getDatabase last stored; it stays empty until the first call.
     */
    internal val cachedDatabase = AtomicReference<DaoSession>()
    /** The default preferences, as the interstitial listener (lottie.network.c kind 17) reads them. */
    val sharedPreferencesLazy = lazy { PreferenceManager.getDefaultSharedPreferences(this) }
    private val sharedPreferences by sharedPreferencesLazy
    /**
     * Created near the end of onCreate under the name APP_CREATED_TO_PLAY_CLICKED_V2 and null
     * before that; nothing in this class starts or stops it.
     */
    var startupTrace: Trace? = null

    /**
     * Returns the manifest versionName, or an empty string when the package lookup fails; the !!
     * throws if versionName itself is null.
     */
    fun getAppVersionName(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Queries the package manager on every call; onCreate calls it three times. Returns null when
     * the lookup fails or the manifest declares no meta-data.
     */
    fun getMetaData(): Bundle? {
        var metaData: Bundle? = null
        try {
            val ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            metaData = ai.metaData
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return metaData
    }

    /**
     * Returns the cached session while its SQLiteDatabase is still open. Otherwise it stores the
     * result of com.google.firebase.b.r and returns that instead, all under dbLock.
     */
    fun getDatabase(): DaoSession {
        synchronized(dbLock) {
            var cachedDatabase = cachedDatabase.get()
            val database = cachedDatabase?.database
            // A closed database is treated like a missing one, so a session whose database was
            // closed elsewhere is replaced rather than handed out.
            if (cachedDatabase == null || database == null || !(database.rawDatabase as SQLiteDatabase).isOpen) {
                cachedDatabase = com.google.firebase.b.r(this)
                this.cachedDatabase.set(cachedDatabase)
            }
            return cachedDatabase
        }
    }

    /**
     * The session of [getDatabase], as most callers name it.
     */
    val database: DaoSession
        /**
         * Without the JvmName, this getter would compile to getDatabase(), clashing with the
         * function above; Java callers use database() instead.
         */
        @JvmName("database") get() = getDatabase()

    /**
     * The version name of [getAppVersionName], as the statistics calls name it.
     */
    val appVersion: String
        get() = getAppVersionName()

    /**
     * The consent setup of the start (consentSetupCoroutine2): once the consent is known, the ad and
     * consent SDKs' start-up tasks, then the consent handlers.
     */
    suspend fun runStartupTasks() = consentSetupCoroutine2(this)

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    fun isNetworkConnected(): Boolean {
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so code run later, such as getOtherDeviceToken, finds the instance assigned.
        instance = this
        // Asynchronous: the fetched values are activated later, not before the next line.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("MyApplication onCreate()")
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleLogger())
        try {
            // setSingletonInstance throws IllegalStateException if Picasso's singleton already
            // exists, and the default one is then kept. The disk cache is 1024 × 1024 × 5 =
            // 5,242,880 bytes.
            Picasso.setSingletonInstance(
                    Picasso.Builder(this)
                            .downloader(OkHttp3Downloader(this, 1024L * 1024 * 5 /* 5 MB */))
                            .build()
            )
        } catch (ise: IllegalStateException) {
            timber.log.Timber.e("Could not customize Picasso downloader, using default parameters")
        }

        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // With readAgain false, the XML defaults are applied only once for this preferences file.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false)

        // Default values for the alarm time and sleep timer duration
        val sharedPrefs = this.sharedPreferences
        val alarmKey = getString(R.string.pref_key_alarm_time)
        val containsAlarmTime = sharedPrefs.contains(alarmKey)
        val timerKey = getString(R.string.pref_key_sleep_timer_duration)
        val containsTimerDuration = sharedPrefs.contains(timerKey)

        val appPrefs = PreferenceManager
                .getDefaultSharedPreferences(this) // default preferences file
                .edit()

        // Only missing keys are written, so values the user chose survive. A fresh install gets
        // 08:00 and 15.
        if (!containsAlarmTime) {
            appPrefs.putString(alarmKey, "08:00")
        }
        if (!containsTimerDuration) {
            appPrefs.putInt(timerKey, 15)
        }
        appPrefs.apply()

        // Clear a sleep timer still marked as running, on the main process only
        var myProcessName: String? = null
        // Looks up this process's name by pid. A null process list or no matching pid leaves the
        // name null, and the timer is then left alone.
        val pid = Process.myPid()
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        run {
            manager.runningAppProcesses?.run {
                firstOrNull { it.pid == pid }?.apply {
                    myProcessName = processName
                }
            }
        }
        // Cancels only in the process named com.tordato.radios.no, and only when a_2.v returns
        // non-zero (default 0) for the started-timestamp key.
        if (myProcessName == "com.tordato.radios.no" &&
                io.cyvonex.geolocation.data.db.a_2.v(this, R.string.pref_key_sleep_timer_started_timestamp, 0L) != 0L) {
            com.garlano.ituner.utils.UserSleepTimerUseCase.cancelSleepTimer(this, sharedPreferences)
        }

        com.facebook.appevents.codeless.j.d(this)

        RadioApi.initialize(this)

        ApiConfig.setApiKey(this, getString(R.string.metadata_api_secret))

        // Must come before UsageTrackingCallbacks, the coroutines and the metadata block, which
        // all read it.
        appUsageTrackerModule = UsageStorage(this)
        val application = this as CountryRadiosApplication
        val activityClasses = listOf(SplashActivity::class.java, AdActivity::class.java)
        val foregroundListener: android.support.v4.media.d = UsageTrackingCallbacks(application)
        foregroundListener.c = activityClasses
        application.registerActivityLifecycleCallbacks(
            ForegroundActivityCallbacks(foregroundListener, foregroundListener)
        )
        analyticsManager = AnalyticsTracker(listOf(AnalyticsInitializer(this)))
        appUnlockRepository = AppUnlockStreamResolver(this)

        // Runs on the Default dispatcher alongside the rest of onCreate; both fields it reads are
        // assigned just above.
        GlobalScope.launch(kotlinx.coroutines.Dispatchers.Default) {
            FirstSessionCoroutine(this@ItunerApplication).run()
        }

        // Missing meta-data throws Error and stops startup; the !! on each key throws if that
        // entry is absent.
        getMetaData()?.apply {
            val codename = getString(getString(R.string.manifest_key_app_def_codename))!!
            val appUrl = getString(getString(R.string.manifest_key_app_def_app_url))!!

            val unlockRepository = appUnlockRepository
            // Fails early when the usage tracker is not set up
            appUsageTrackerModule
            AppDefinition.appCodename = codename
            AppDefinition.appStoreUrl = appUrl
            AppDefinition.appUnlockRepository = unlockRepository
            com.garlano.ituner.application.AppSettingsManager.init(codename, appUrl, unlockRepository, appUsageTrackerModule)
        } ?: throw Error("could not access metadata")
        // Launched only after AppDefinition has been filled in above.
        GlobalScope.launch(kotlinx.coroutines.Dispatchers.Default) {
            MetadataStartupCoroutine(this@ItunerApplication).run()
        }

        // The default true makes a missing key count as a first launch. a_2.D and a_2.F then
        // receive false and the current time in milliseconds.
        val firstLaunch = io.cyvonex.geolocation.data.db.a_2.n(this, R.string.pref_key_is_first_launch, true)
        if (firstLaunch) {
            io.cyvonex.geolocation.data.db.a_2.D(this, R.string.pref_key_is_first_launch, false)
            io.cyvonex.geolocation.data.db.a_2.F(this, R.string.pref_key_first_launch_time, System.currentTimeMillis())
        }

        // Needs analyticsManager, which is assigned earlier.
        AdStats.init(sharedPreferences, analyticsManager)

        // Must exist before ConsentActivityCallbacks and AdManager.init, which both use it.
        adsConsent = ConsentManager2(this)

        registerActivityLifecycleCallbacks(ConsentActivityCallbacks(this))

        AdManager.init(this, adsConsent, analyticsManager, getMetaData())
        GlobalScope.launch(block = StartupTaskA(this))

        ProcessLifecycleOwner.get().lifecycle.addObserver(AdLifecycleObserver())

        // let without ?. so billingModule is always assigned; a missing key, or missing meta-data,
        // yields an empty key string.
        getMetaData()?.getString(getString(R.string.manifest_key_app_def_billing_public_key))
            .let { billingPublicKey ->
                billingModule = BillingUnlockManager(
                    this@ItunerApplication,
                    BillingSkus.skusForAppUnlock,
                    billingPublicKey ?: ""
                )
            }

        billingModule.startConnection(androidx.appcompat.app.Q(this, 13))
        billingModule.addListener(ActionDispatcher(this, 0))

        registerActivityLifecycleCallbacks(
            InterstitialAutoCloseCallbacks(this)
        )

        // The application is set inside apply, so the repository never appears in the field
        // without it.
        homeTabsRepository = HomeTabsRepository().apply { this.application = this@ItunerApplication }
        application.initializeFlavor()

        // GamesRepository is an object; the field holds that single instance.
        gamesRepository = GamesRepository

        // GlobalScope has no dispatcher of its own, so this coroutine runs on Dispatchers.Default.
        GlobalScope.launch { RepositoriesStartupCoroutine(this@ItunerApplication).run() }

        ProcessLifecycleOwner.get().lifecycle.addObserver(ServiceLifecycleObserver(this))

        startupTrace = Trace.create("APP_CREATED_TO_PLAY_CLICKED_V2")

        // finishAdSetupAndTrackLocation registers a second AppOpenLifecycleCallbacks with a
        // different argument order; both receive every activity event.
        registerActivityLifecycleCallbacks(
                AppOpenLifecycleCallbacks(
                        AtomicBoolean(true),
                        this,
                        AtomicInteger(0)
                )
        )

        // Runs last, after analyticsManager and AdManager.init are in place.
        finishAdSetupAndTrackLocation()
    }

    /**
     * Hands AdManager its extras provider and the application, registers the second
     * AppOpenLifecycleCallbacks, and records the current location permission as a user property.
     */
    private fun finishAdSetupAndTrackLocation() {
        val requestExtrasProvider = com.airbnb.lottie.network.c(this, 17)
        // Assigned under AdManager's monitor for code that synchronizes on AdManager; the
        // application reference below is set without the lock.
        synchronized(AdManager) {
            AdManager.requestExtrasProvider = requestExtrasProvider
        }
        AdManager.application = this

        registerActivityLifecycleCallbacks(
            AppOpenLifecycleCallbacks(
                AtomicInteger(0),
                AtomicBoolean(false),
                this
            )
        )
        // Check permissions
        val hasCoarseLocationPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasFineLocationPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Fine takes precedence: with both permissions granted the value is FINE, and with neither
        // it is REJECTED.
        val currentLocationPermissionStateString: String = if (hasFineLocationPermission) "FINE"
        else if (hasCoarseLocationPermission) "COARSE"
        else "REJECTED"

        // Track permission
        val analytics = analyticsManager
        // The value is always one of three non-empty labels, so the property is set on every
        // start.
        if (currentLocationPermissionStateString.isNotEmpty())
            AnalyticsUserProperties.set("CURRENT_LOCATION", currentLocationPermissionStateString, analytics.sinks)
    }

    companion object {
        /**
         * Assigned at the top of onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ItunerApplication

        /** The token the station service gave this device at registration, or "" before it. */
        @JvmStatic
        fun getOtherDeviceToken(): String =
            io.cyvonex.geolocation.data.db.a_2.w(instance, R.string.pref_key_other_device_token, "")
    }

}
