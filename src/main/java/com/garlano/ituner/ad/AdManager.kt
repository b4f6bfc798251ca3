/*
 * Connects Android activity lifecycle callbacks and consent state to the interstitial, banner,
 * MREC, native and app open ad managers, and feeds their tuning values from Firebase Remote
 * Config. init must run first; onActivityCreated then sets INITIALIZED and builds the managers
 * through onCreatePrivate, and onActivityResumed sets RUNNING and starts interstitials and the
 * banner through onStartPrivate. The counters in onActivityDestroyed and onActivityPaused undo
 * these steps only when the last matching activity goes. While consent is pending, the latest
 * activity and banner container are held weakly so onConsentChanged can replay the create and
 * start steps later. Every built manager reports revenue back through onPaidEvent, which updates
 * the stored LTV and then calls an optional outside listener.
 */
package com.garlano.ituner.ad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import com.garlano.coreprovider.ads.appopen.AppOpenAdConfig
import com.garlano.coreprovider.ads.appopen.AppOpenAdState
import com.garlano.coreprovider.ads.appopen.AppOpenManager
import com.garlano.coreprovider.ads.appopen.AppOpenWaterfall
import com.garlano.coreprovider.ads.banners.BannerDynamicParameters
import com.garlano.coreprovider.ads.banners.BannerManager
import com.garlano.coreprovider.ads.domain.PaidAdType
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.garlano.coreprovider.ads.interstitials.InterstitialController
import com.garlano.coreprovider.ads.interstitials.InterstitialDynamicParameters
import com.garlano.coreprovider.ads.interstitials.InterstitialsCombinationRule
import com.garlano.coreprovider.ads.listeners.AdsPaidEventListener
import com.garlano.coreprovider.ads.listeners.AppOpenEvents
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.coreprovider.ads.natives.NativeWrapper
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.preferences.AdPreferencesUseCase
import com.garlano.ituner.MyApplication
import com.garlano.ituner.ad.usecase.AdsConfigurator
import com.garlano.ituner.ad.usecase.ReportAnalyticsLtvUseCase
import com.garlano.ituner.analytics2.AnalyticsTracker
import com.garlano.ituner.application.AppSettingsManager
import com.garlano.ituner.media.service2.dependencies.crashreporter.CrashReporterImpl
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.lang.ref.WeakReference

import timber.log.Timber

/**
 * Implements AdsPaidEventListener so each manager it builds can receive `this` as its
 * paidEventListener, which routes all ad revenue into onPaidEvent.
 */
object AdManager : AdsPaidEventListener {

    /**
     * NOT_INITIALIZED holds before the first create and after the last destroy. INITIALIZED holds
     * after a create or once the last resumed activity pauses. RUNNING holds while at least one
     * activity is resumed.
     */
    enum class State {
        NOT_INITIALIZED,
        INITIALIZED,
        RUNNING
    }

    /**
     * The parameter getters below call this on every access, so newly activated values take effect
     * without rebuilding the managers.
     */
    private val remoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    lateinit var application: Application
    lateinit var adsConsent: AdsConsent
        private set
    private lateinit var adPreferencesDataSource: AdPreferencesUseCase

    // Last created or started activity, used to run the late init once consent is given
    private var consentActivity: WeakReference<Activity?>? = null
    /**
     * Only onActivityResumed sets this, and onActivityCreated resets it to null. A RUNNING replay
     * in onConsentChanged therefore uses the container from the last resume, or no banner at all.
     */
    private var consentBannerContainer: WeakReference<ViewGroup?>? = null

    lateinit var useCase : AdsConfigurator
    /**
     * Built once in initInterstitials and set back to null only by the final onActivityDestroyed
     * when consent is not pending.
     */
    var interstitialManager: InterstitialController? = null
        private set
    private var bannerWaterfall: BannerManager? = null
    /**
     * Created in initAppOpenAds. On final teardown its handler's pending work is removed before
     * the reference is dropped.
     */
    @JvmField
    var appOpenManager: AppOpenWaterfall? = null
    private var nativeWaterfall: NativeWrapper? = null


    // Paid events related
    private var onPaidEventListener: AdsPaidEventListener? = null
    /**
     * Used with a null-safe call in onPaidEvent, so paid events that arrive before init or after
     * teardown are not added to the LTV.
     */
    private var reportAnalyticsLtv: ReportAnalyticsLtvUseCase? = null

    /**
     * Number of onActivityCreated() calls not yet matched by an onActivityDestroyed() call.
     * The ads are only torn down once it drops to zero.
     */
    private var createdCount = 0

    /**
     * Never reset, not even when onActivityDestroyed tears the managers down, so a later create
     * skips useCase.initAdSdks.
     */
    private var initializedSDKs = false
    private var userConsentInitCalled = false

    /**
     * Starts true, so every ad path stays off until onConsentChanged finds that ads can be
     * requested. Only onAdsConsentPreloadStarted can set it back to true.
     */
    @JvmField
    var needsConsent: Boolean = true

    /**
     * Reads consent through MyApplication.instance rather than the adsConsent field. Its negation
     * becomes the new needsConsent value in onConsentChanged.
     */
    private val canRequestAds get() = MyApplication.instance.adsConsent.canRequestAds()
    private val hasConsentNeeds get() = !canRequestAds

    private var state: State =
        State.NOT_INITIALIZED

    private val isInitialized get() = state == State.INITIALIZED && AppSettingsManager.isFree()
    /**
     * Both this and isAtLeastInitialized also require AppSettingsManager.isFree(), so they report
     * false in a non-free app whatever the state is.
     */
    val isRunning get() = state == State.RUNNING && AppSettingsManager.isFree()
    private val isAtLeastInitialized get() = AppSettingsManager.isFree() && state in setOf(State.INITIALIZED, State.RUNNING)

    //region Remote config:

    private var remoteConfigOnComplete: OnCompleteListener<Boolean>? = null

    /**
     * Does nothing until initRemoteConfig has created the listener, so a call made before the
     * first create pass is dropped.
     */
    private fun remoteConfigFetch() {
        val listener = remoteConfigOnComplete
        if (listener == null) return

        val lastSuccessfulFetchMs = remoteConfig.info.fetchTimeMillis
        // The threshold is 16 × 60 × 1,000 = 960,000 ms. If the last fetch was 10 minutes ago,
        // elapsed is 600,000, which is not greater, so the call logs "600 seconds" and skips.
        // After 20 minutes it calls fetchAndActivate.
        val minFetchIntervalMs = 16 * 60 * 1_000L
        val elapsedMs = System.currentTimeMillis() - lastSuccessfulFetchMs
        if (elapsedMs > minFetchIntervalMs) {
            remoteConfig.fetchAndActivate().addOnCompleteListener(listener)
        } else {
            Timber.d("FirebaseRemoteConfig last fetch call was ${elapsedMs / 1_000} seconds ago, ignoring fetch")
        }
    }

    /**
     * Safe to call repeatedly. The first call refreshes useCase from the values already active,
     * and each later fetch refreshes it again through the listener.
     */
    private fun initRemoteConfig() {
        if (remoteConfigOnComplete != null) return // Already inited stateholder

        // Runs on success and on failure alike; the result is only logged. The app open settings
        // are reapplied after every completed fetch.
        remoteConfigOnComplete = OnCompleteListener { task ->
            Timber.d("Firebase finished fetching -> SUCCESS=${task.isSuccessful}")
            useCase.refreshRemoteConfig()
            loadAppOpenParams()
        }

        useCase.refreshRemoteConfig()
    }

    //endregion

    // region Interstitial

    @get:Synchronized
    @set:Synchronized
    var interstitialEvents: InterstitialEvents = object : InterstitialEvents {}

    /**
     * Each getter accepts a value only when its source is 1 or 2 (FirebaseRemoteConfig's default
     * or remote source). A key with no value at all comes back with the static source and gets the
     * fallback instead.
     */
    private val interstitialParameters = object : InterstitialDynamicParameters {
        override val clicksAndTimeCombination: InterstitialsCombinationRule
            get() {
                val rule = remoteConfig.getValue("ADS_RULE_CLICKS_AND_TIME")
                // The trimmed text is matched against the listed spellings with case kept. "and"
                // gives AND, but "And" or any other unknown text falls back to OR.
                return if (rule.source == 1 || rule.source == 2) {
                    when (rule.asString().trim()) {
                        "OU", "OR", "ou", "or" -> InterstitialsCombinationRule.OR
                        "E", "AND", "e", "and" -> InterstitialsCombinationRule.AND
                        else -> InterstitialsCombinationRule.OR
                    }
                } else InterstitialsCombinationRule.OR
            }

        override val clicksNeededForZappingInterstitial: Int
            get() {
                // Defaults to 3 interactions. A configured value is read as a Long and narrowed
                // with toInt.
                val value = remoteConfig.getValue("interactions_between_interstitials")
                return (if (value.source != 1 && value.source != 2) {
                    3L
                } else value.asLong()).toInt()
            }

        override val fixedTimeBetweenInterstitialsMillis: Long
            get() {
                val value = remoteConfig.getValue("NEW_TIME_BETWEEN_INTERSTITIALS")
                // Seconds are converted to millis, and negatives are clamped to 0. "90" gives
                // 90,000 ms, "-5" gives 0, and text that asLong cannot parse falls back to 180,
                // giving 180,000 ms.
                val time = if (value.source != 1 && value.source != 2) 180L
                else {
                    runCatching { value.asLong() }.getOrElse { 180L }
                }
                return time.coerceAtLeast(0L) * 1_000L
            }

        override val timeToFirstInterstitialMillis: Long
            get() {
                // The value is in seconds. The default of 600 gives 600,000 ms, and a configured
                // 300 gives 300,000 ms.
                val value = remoteConfig.getValue("time_to_first_interstitial")
                return (if (value.source != 1 && value.source != 2) {
                    10L * 60L // Default -> 10 minutes in seconds
                } else {
                    value.asLong()
                }) * 1_000 // Millis
            }
    }

    /**
     * Passed as autoLoad to InterstitialController, and read only once when that controller is
     * built.
     */
    private fun useWaitForPremiumInterstitial(): Boolean {
        val value = remoteConfig.getValue("ADS_WAITING_FOR_PREMIUM")
        return if (value.source != 1 && value.source != 2) {
            true // Default value
        } else {
            value.asBoolean()
        }
    }

    // endregion

    //region Banner
    private val bannerParameters = object : BannerDynamicParameters {
        override val restartTimeMillis: Long
            get() = remoteConfig.getValue("HUAWEI_RESTART_BANNER_SECONDS").let {
                // The value is in seconds: the default of 120 gives 120,000 ms, shared by the
                // normal and the MREC banner managers.
                val seconds = if (it.source != 1 && it.source != 2) {
                    2 * 60L // Default -> 2 minutes in seconds
                }
                else it.asLong()

                seconds * 1_000L // Millis
            }
    }
    //endregion

    //region App Open

    private fun remoteIsAppOpenEnabled(): Boolean {
        // Applied to the waterfall's isEnabled in loadAppOpenParams, so a change takes effect
        // after the next create or completed fetch.
        val enabled = remoteConfig.getValue("APP_OPEN_ADS_ENABLED")
        return if (enabled.source != 1 && enabled.source != 2) {
            true // Default value
        } else {
            enabled.asBoolean()
        }
    }

    /**
     * Read once per construction, where it becomes both AppOpenWaterfall's isFirstAdEnabled and
     * InterstitialController's autoShow.
     */
    private fun isAppOpenAdAffectingInterstitials(): Boolean {
        val rule = remoteConfig.getValue("ADS_APP_OPEN_IS_INTERSTITIAL")
        return if (rule.source != 1 && rule.source != 2) {
            true
        } else {
            rule.asBoolean()
        }
    }

    /**
     * Tells the interstitial controller that an app open ad was displayed. showAppOpen also calls
     * this directly for shows counted as impressions.
     */
    private val appOpenEvents : AppOpenEvents = object : AppOpenEvents {
        override fun onShowSuccess() {
            interstitialManager?.onAppOpenDisplayed()
        }
    }
    //endregion

    private var startedCount = 0

    /**
     * Called after a consent replay and on final teardown, so no activity or container stays
     * referenced afterwards.
     */
    private fun clearConsentReferences() {
        consentActivity?.clear()
        consentActivity = null
        consentBannerContainer?.clear()
        consentBannerContainer = null
    }

    /**
     * Returns null while consent is pending even if the wrapper has already been built.
     */
    fun getNativeWrapper(): NativeWrapper? {
        return if (needsConsent) {
            null
        } else {
            nativeWaterfall
        }
    }

    /**
     * Null until the first create pass builds the waterfall. Afterwards it holds the config parsed
     * from APP_OPEN_PARAMS.
     */
    fun getAppOpenParameters(): AppOpenAdConfig? {
        return appOpenManager?.phase
    }

    /**
     * Needs RUNNING, a free app, given consent and a built controller, and then asks the
     * controller about the current time. Any missing piece gives false.
     */
    fun canLoadInterstitials(): Boolean {
        return if (!isRunning || needsConsent) {
            false
        } else {
            interstitialManager?.canShowAfterFirstLaunch(System.currentTimeMillis()) ?: false
        }
    }

    /**
     * Reads adPreferencesDataSource, so this fails if called before init.
     */
    fun getUserLTV(): Long = adPreferencesDataSource.getAnalyticsLtv()

    /**
     * Reflects the remote flag set in loadAppOpenParams, and is false before the waterfall exists.
     */
    fun isAppOpenEnabled(): Boolean {
        return if (needsConsent) {
            false
        } else {
            appOpenManager?.isEnabled ?: false
        }
    }

    fun isShowingAppOpen() : Boolean {
        // This reports false before any onActivityCreated, or while consent is pending.
        return if (!isAtLeastInitialized || needsConsent) {
            false
        } else {
            appOpenManager?.status == AppOpenAdState.ShowingAd
        }
    }

    /**
     * Checks consent live, unlike the needsConsent field, which changes only inside
     * onAdsConsentPreloadStarted and onConsentChanged, so the two can differ in between.
     */
    fun needsConsent() = hasConsentNeeds

    /** Ads run: the app is free and an activity has been created. */
    @JvmStatic
    fun isAdsEnabled(): Boolean = isAtLeastInitialized

    /** The app open ads and their remote settings (settings), once an activity has been created. */
    val appOpenConfig: AppOpenWaterfall? get() = appOpenManager

    /** The application's name for interstitialEvents, set once its ad setup is done. */
    var requestExtrasProvider: InterstitialEvents
        get() = interstitialEvents
        set(value) { interstitialEvents = value }

    /** Whether the activity is the ad SDK's full-screen ad (interstitial) activity. */
    fun isAdActivity(activity: Activity): Boolean = activity is AdActivity

    /**
     * The listener set here receives each paid event after it has been added to the LTV.
     */
    fun getOnPaidEventListener(): AdsPaidEventListener? = onPaidEventListener

    fun setOnPaidEventListener(l: AdsPaidEventListener?) {
        onPaidEventListener = l
    }

    /**
     * A repeated call replaces the configurator, preferences and LTV reporter but does not rebuild
     * managers already created with the earlier objects.
     */
    @Synchronized
    fun init(
        application: Application,
        adsConsent: AdsConsent,
        analyticsManager: AnalyticsTracker,
        bundle: Bundle?,
        mibeFenApiKey: String = ""
    ) {
        // init must run before any other call, since these lateinit fields are read everywhere
        // below.
        this.application = application
        this.adsConsent = adsConsent
        adPreferencesDataSource = AdPreferencesUseCase(application)
        this.useCase = AdsConfigurator(application, bundle)
        // Also refreshed on every foreground once the state is at least INITIALIZED.
        useCase.updateMibeFenParams()
        this.reportAnalyticsLtv = ReportAnalyticsLtvUseCase(
            analytics = analyticsManager,
            preferences = adPreferencesDataSource,
            crashReporter = CrashReporterImpl
        )
    }

    @Synchronized
    fun onAdsConsentPreloadStarted() {
        // A consent requirement sets the flag; without one, onConsentChanged clears it and runs the
        // late init.
        val consentNeeded = adsConsent.needsUserConsent()
        userConsentInitCalled = true
        if (consentNeeded) {
            needsConsent = true
        } else {
            // Because needsConsent starts true, this call runs the late-init path. Whether the
            // flag actually clears depends on canRequestAds, not on needsUserConsent.
            onConsentChanged()
        }
    }

    @Synchronized
    fun onAppForegrounded() {
        if (!isAtLeastInitialized) return
        // MibeFen is refreshed on each foreground, but only after a create pass has set the
        // state.
        useCase.updateMibeFenParams()
    }

    /**
     * One-way: once needsConsent is false, later calls return at once.
     */
    @Synchronized
    fun onConsentChanged() {
        if (!needsConsent) {
            Timber.d("AdManager onCmpChanged(), was already initialized before")
            return
        }

        needsConsent = hasConsentNeeds

        if (!needsConsent) {
            Timber.d("AdManager onCmpChanged(), executing late init")
            // A null activity, from no create yet or a collected reference, skips the replay. The
            // next onActivityCreated then builds the managers directly, since the flag is now
            // false.
            val activity = consentActivity?.get()
            if (activity != null) {
                when (state) {
                    // An INITIALIZED state replays only the create step. RUNNING replays create
                    // then start. NOT_INITIALIZED waits for the next onActivityCreated.
                    State.INITIALIZED -> onCreatePrivate(activity)
                    State.RUNNING -> {
                        val banner = consentBannerContainer?.get()
                        // The create step must come first, because onStartPrivate works on the
                        // managers it builds.
                        onCreatePrivate(activity)
                        onStartPrivate(activity, banner)
                    }
                    else -> {}
                }
                clearConsentReferences()
            }
        }
    }

    /** The user has answered the consent form: same as onConsentChanged. */
    fun updateConsent() = onConsentChanged()

    @Synchronized
    fun onActivityCreated(activity: Activity) {
        // Counts creates, so the teardown in onActivityDestroyed waits for the last live activity.
        createdCount++
        state = State.INITIALIZED
        consentActivity = WeakReference(activity)
        // A banner container arrives only with a resume, so one from an earlier activity is
        // dropped here.
        consentBannerContainer = null

        if (needsConsent) {
            Timber.d("AdManager.onCreate(), we need user consent")
        } else {
            Timber.d("AdManager.onCreate(), we have consent")
            onCreatePrivate(activity)
        }
    }

    /**
     * Each init step builds its manager only when it is null, so repeated creates reuse the
     * existing managers. The app open settings are reapplied on every pass.
     */
    private fun onCreatePrivate(activity: Activity) {
        if (!initializedSDKs) {
            initializedSDKs = true
            // The ad SDKs are only initialised once
            useCase.initAdSdks()
        }

        initInterstitials()
        initBanners()
        initMrecBanners()
        initNatives()

        // This is true when the state is INITIALIZED or RUNNING and the app is free.
        // remoteConfigFetch does nothing until it has run.
        if (isAtLeastInitialized) {
            // This must run before initAppOpenAds, so the fetch triggered there already has a
            // listener.
            initRemoteConfig()
        }

        initAppOpenAds(activity.application)
    }

    @Synchronized
    fun onActivityDestroyed() {
        // With two created activities, the first destroy leaves the count at 1 and returns. The
        // second reaches 0 and tears down.
        createdCount--
        if (createdCount > 0) return

        state = State.NOT_INITIALIZED
        clearConsentReferences()

        // While consent is pending, no managers were built, so there is nothing more to release.
        if (needsConsent) {
            return
        }

        // Only interstitials, banners and app open ads are released here; the MREC and native
        // managers are kept.
        interstitialManager?.stop()
        interstitialManager = null

        bannerWaterfall?.hide()
        bannerWaterfall = null

        // Passing null removes every pending callback and message on that handler, so queued app
        // open work cannot run afterwards.
        appOpenManager?.handler?.removeCallbacksAndMessages(null)
        appOpenManager = null

        // After this, paid events are no longer added to the stored LTV until init runs again.
        reportAnalyticsLtv = null
    }

    override fun onPaidEvent(
        type: PaidAdType,
        value: PaidAdValue
    ) {
        // The LTV is updated before the outside listener sees the event.
        reportAnalyticsLtv?.invoke(type, value)
        onPaidEventListener?.onPaidEvent(type, value)
    }

    @Synchronized
    fun onActivityResumed(activity: Activity, banner: ViewGroup?) {
        // Counts resumes, so paired pauses leave RUNNING only after the last one.
        startedCount++
        state = State.RUNNING
        consentActivity = WeakReference(activity)
        // Stored even when banner is null, so a consent replay then starts with no banner.
        consentBannerContainer = WeakReference(banner)

        if (needsConsent) {
            return
        }

        onStartPrivate(activity, banner)
    }

    private fun onStartPrivate(activity: Activity, banner: ViewGroup?) {
        // This happens when the app is not free, because state was just set to RUNNING.
        if (!isRunning) {
            // Hide the banner container as ads aren't running
            banner?.visibility = View.GONE
            return
        }

        interstitialManager?.onStart(activity)

        if (banner != null) {
            banner.visibility = View.VISIBLE
            bannerWaterfall?.show(activity, banner)
        }

        // Throttled inside remoteConfigFetch, so frequent resumes do not each trigger a fetch.
        remoteConfigFetch()
    }

    @Synchronized
    fun onActivityPaused() {
        // With two resumes and one pause, the count is 1 and the state stays RUNNING.
        startedCount--
        if (startedCount > 0) return

        state = State.INITIALIZED

        if (needsConsent) {
            return
        }

        // The managers are stopped or hidden but kept, unlike on the final destroy. MREC banners
        // are not touched here.
        interstitialManager?.stop()

        bannerWaterfall?.hide()
    }

    //region Banner

    @Synchronized
    fun startMrecBanners(activity: Activity, bannerContainer: ViewGroup) {
        if (needsConsent) {
            return
        }

        // MREC banners show only while RUNNING, and nothing happens before the first create builds
        // the manager.
        if (state == State.RUNNING) {
            mrecBannerManager?.show(activity, bannerContainer)
        }
    }

    /**
     * Skipped while consent is pending, since the MREC manager is only built after consent.
     */
    @Synchronized
    fun stopMrecBanners() {
        if (needsConsent) {
            return
        }

        mrecBannerManager?.hide()
    }

    /**
     * Built once by initMrecBanners and not cleared by onActivityDestroyed.
     */
    @JvmField
    var mrecBannerManager: BannerManager? = null

    private fun initMrecBanners() {
        if (mrecBannerManager == null) {
            // Differs from the normal banner only in placement id and factory; both share
            // bannerParameters and the paid event route.
            mrecBannerManager = BannerManager(
                placementId = "MREC",
                factory = useCase.mrecBannerFactory,
                dynamicParameters = bannerParameters,
                adsConsent = adsConsent,
                paidEventListener = this
            )
        }
    }

    private fun initBanners() {
        if (bannerWaterfall == null) {
            // Rebuilt on the next create after the final destroy has set it to null.
            bannerWaterfall = BannerManager(
                placementId = "normal",
                factory = useCase.bannerFactory,
                dynamicParameters = bannerParameters,
                adsConsent = adsConsent,
                paidEventListener = this
            )
        }
    }
    //endregion

    //region App open
    private fun initAppOpenAds(application: Application) {
        // Init App Open ads if needed
        if (appOpenManager == null) {
            val affectsInterstitials = isAppOpenAdAffectingInterstitials()
            val appUsageTracker = MyApplication.instance.appUsageTrackerModule
            // dataStore is a lambda, so the session count is queried each time the waterfall calls
            // it rather than captured now.
            appOpenManager = AppOpenWaterfall(
                factory = useCase.appOpenAds,
                isFirstAdEnabled = affectsInterstitials,
                adsConsent = adsConsent,
                adPreferences = adPreferencesDataSource,
                dataStore = { appUsageTracker.getOtherSessionsCount() },
                application = application,
                paidEventListener = this,
                appOpenEvents = appOpenEvents
            )

            // Fetches only when the waterfall is first built; later creates rely on the throttled
            // fetch in onStartPrivate.
            remoteConfigFetch()
        }
        loadAppOpenParams()
    }

    /**
     * Also called from the remote config listener. It does nothing before the waterfall exists.
     */
    fun loadAppOpenParams() {
        val waterfall = appOpenManager ?: return
        waterfall.isEnabled = remoteIsAppOpenEnabled()
        waterfall.phase = AppOpenAdConfig.parse(remoteConfig.getString("APP_OPEN_PARAMS"))
    }

    /**
     * Fills the app open queue only once consent is given and a create pass has run.
     */
    fun preloadAppOpen() {
        if (needsConsent) return
        if (!isAtLeastInitialized) return
        appOpenManager?.fillAdQueue()
    }

    /**
     * Returns false when not initialized, when consent is pending, or when there is no waterfall
     * or current manager. Only a true show with countAsImpression notifies the interstitials.
     */
    fun showAppOpen(activity: Activity, countAsImpression: Boolean): Boolean {
        return if (!isAtLeastInitialized || needsConsent) {
            false
        } else {
            // The held ad shows with a callback that carries its waterfall; one counted as an
            // impression is reported to the interstitials.
            appOpenManager?.let { waterfall ->
                (waterfall.currentManager as AppOpenManager?)?.show(activity, com.airbnb.lottie.network.c(waterfall, 3))
                    ?.also { if (it && countAsImpression) appOpenEvents.onShowSuccess() }
            } ?: false
        }
    }
    //endregion

    //region Interstitial

    private fun initInterstitials() {
        // The two remote flags are read once here; later changes do not reach an existing
        // controller.
        if (interstitialManager == null) {
            val affectsInterstitials = isAppOpenAdAffectingInterstitials()
            val waitForPremiumInterstitial = useWaitForPremiumInterstitial()
            interstitialManager = InterstitialController(
                autoLoad = waitForPremiumInterstitial,
                autoShow = affectsInterstitials,
                factory = useCase.interstitialFactory,
                dynamicParameters = interstitialParameters,
                adsConsent = adsConsent,
                adPreferences = adPreferencesDataSource,
                paidEventListener = this,
                interstitialEvents = interstitialEvents
            )
        }
    }

    /**
     * Needs RUNNING, so calls made while every activity is paused are ignored.
     */
    fun showInterstitial() {
        if (!isRunning) {
            return
        }

        if (needsConsent) {
            return
        }

        interstitialManager?.showInterstitial()
    }

    //endregion

    //region Natives

    private fun initNatives() {
        // Built once and never cleared in this object; getNativeWrapper hides it while consent is
        // pending.
        if (nativeWaterfall == null) {
            nativeWaterfall = NativeWrapper(
                nativeAdsFactory = useCase.nativeFactory,
                paidEventListener = this
            )
        }
    }

    //endregion
}
