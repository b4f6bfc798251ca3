package com.tordato.countryradios

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.garlano.coreprovider.ads.domain.PaidAdType
import com.garlano.coreprovider.ads.domain.PaidAdValue
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.ad.AdManager
import com.garlano.ituner.application.foreground.ForegroundActivityCallbacks
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.tordato.countryradios.remoteconfig.RemoteConfigSettings
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The app's Application. ItunerApplication.onCreate builds the shared modules and then calls
 * [initializeFlavor], which starts this app's own startup steps.
 */
class CountryRadiosApplication : ItunerApplication() {

    val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    /**
     * The sessions counted so far; remote-config popups are shown from a given session on.
     */
    val sessionCounter: Int
        get() = appUsageTrackerModule.getOtherSessionsCount()

    val consentManager: AdsConsent
        get() = adsConsent

    /**
     * Layout decisions read from Remote Config; set in [initializeFlavor].
     */
    lateinit var remoteConfig: RemoteConfigSettings

    /**
     * The station the mini player shows.
     */
    val currentStation = MutableLiveData<Radio>()

    /**
     * The last radio played, else the first radio of the home lists; [RecentRadioLoader] posts it.
     */
    val radioOfTheWeek = MutableLiveData<Radio?>()

    /**
     * Told when the user's favorites or recents change.
     */
    val userContentSync = UserContentSync()
    val userContentManager: UserContentSync
        get() = userContentSync

    fun userContentSync(): UserContentSync = userContentSync

    /**
     * Whether the tops menu dialog (the data-collection notice shown outside the consent region)
     * is still to be shown; set in [initializeFlavor].
     */
    lateinit var topsMenuDataSource: TopsMenuDialogState

    fun getTopsMenuDialogState(): TopsMenuDialogState = topsMenuDataSource

    /**
     * The remote-config settings, as the main screen's helpers name them.
     */
    fun remoteConfig(): RemoteConfigSettings = remoteConfig

    /**
     * The revenue of a shown ad goes to AdManager, which adds it to the stored lifetime value.
     */
    override fun onPaid(type: PaidAdType, value: PaidAdValue) = AdManager.onPaidEvent(type, value)

    override fun onCreate() {
        // Set before ItunerApplication's start, whose launched steps may read it.
        instance = this
        super.onCreate()
    }

    /**
     * This app's part of the start, called at the end of ItunerApplication.onCreate once the
     * shared modules (analytics, consent, billing, home tabs) are set.
     */
    fun initializeFlavor() {
        Timber.plant(FilteringLogTree())
        remoteConfig = RemoteConfigSettings(this, analyticsManager)

        // Brings the splash back when the app returns after a long time away.
        val splashCallbacks = SplashResumeCallbacks(AtomicLong(0L), AtomicReference(null), this)
        registerActivityLifecycleCallbacks(ForegroundActivityCallbacks(splashCallbacks, splashCallbacks))

        // GeoTruthConfigTask (the location SDK's start) waits for the GeoTruth provider; see the README.
        // An alarm left on without the permissions it needs is turned off, then the alarm is set
        // up again from the stored settings.
        AlarmPrefResetTask(this, this).execute()
        StartupTask(this, 5)()
        // The measurement SDK follows the stored consent.
        StartupTask(this, 3)()
        StartupTask(this, 4)()

        GlobalScope.launch { ConsentInitTask(this@CountryRadiosApplication)() }
        GlobalScope.launch { RecentRadioLoader(this@CountryRadiosApplication)() }

        topsMenuDataSource = TopsMenuDialogState(this)
        GlobalScope.launch { TopsMenuCheckTask(this@CountryRadiosApplication)() }
        TopsMenuDialogTask(this).execute()
        // Billing connected in ItunerApplication.onCreate; the unlock check follows on the main thread.
        GlobalScope.launch { DelayedBillingStartTask(this@CountryRadiosApplication)() }
    }

    companion object {
        /**
         * Set at the start of onCreate; reading it before throws UninitializedPropertyAccessException.
         */
        lateinit var instance: CountryRadiosApplication

        @JvmStatic
        fun f(): CountryRadiosApplication = instance
    }
}
