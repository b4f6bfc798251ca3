package com.garlano.coreprovider.ads.interstitials

import android.app.Activity
import com.garlano.coreprovider.ads.listeners.InterstitialEvents
import com.garlano.coreprovider.preferences.AdPreferencesUseCase

/**
 * The pacing of interstitials, common to every way of loading them: each showInterstitial call is a
 * zapping click, and an ad is shown once enough clicks (clicksNeededForZappingInterstitial) and/or
 * enough time since the last one (fixedTimeBetweenInterstitialsMillis) have passed, as
 * clicksAndTimeCombination says. None is shown before timeToFirstInterstitialMillis after the first
 * launch. Subclasses load the ads and show one.
 */
abstract class InterstitialBaseWrapper(
    val affectsInterstitials: Boolean,
    val parameters: InterstitialDynamicParameters,
    val adPreferencesDataSource: AdPreferencesUseCase,
    val interstitialEvents: InterstitialEvents
) {
    protected var activity: Activity? = null

    /** A new create pass counts the zapping clicks from 0 again. */
    @Synchronized
    fun onCreate() {
        adPreferencesDataSource.setZappingClickCount(0)
    }

    @Synchronized
    fun onStart(activity: Activity) {
        this.activity = activity
        if (canLoadInterstitials()) loadInterstitials(activity)
    }

    @Synchronized
    fun onStop() {
        activity = null
        cancelLoads()
    }

    @Synchronized
    fun onDestroy() {
        activity = null
        destroyInterstitials()
    }

    fun canLoadInterstitials(): Boolean = canShowAfterFirstLaunch(System.currentTimeMillis())

    /**
     * True once the time to the first interstitial has passed at now since the first launch; an
     * unknown first launch, or one after now, allows them at once.
     */
    fun canShowAfterFirstLaunch(now: Long): Boolean {
        val firstLaunch = adPreferencesDataSource.getFirstLaunchTime()
        if (firstLaunch == -1L || firstLaunch > now) return true
        return now - firstLaunch >= parameters.timeToFirstInterstitialMillis
    }

    /** A shown app open ad counts as an interstitial when it affects them: the pacing starts again. */
    @Synchronized
    fun onAppOpenDisplayed() {
        if (!affectsInterstitials) return
        adPreferencesDataSource.setLastInterstitialDismissed(System.currentTimeMillis())
        adPreferencesDataSource.setZappingClickCount(0)
    }

    @Synchronized
    fun showInterstitial() {
        val activity = activity ?: return
        val clicks = adPreferencesDataSource.getZappingClickCount() + 1
        adPreferencesDataSource.setZappingClickCount(clicks)
        if (!canLoadInterstitials()) return

        val lastShown = adPreferencesDataSource.getLastInterstitialDismissed()
        val enoughClicks = clicks >= parameters.clicksNeededForZappingInterstitial
        val enoughTime = lastShown == -1L ||
            System.currentTimeMillis() - lastShown >= parameters.fixedTimeBetweenInterstitialsMillis
        val due = when (parameters.clicksAndTimeCombination) {
            InterstitialsCombinationRule.AND -> enoughClicks && enoughTime
            InterstitialsCombinationRule.OR -> enoughClicks || enoughTime
        }
        if (!due) return

        if (showLoaded(activity)) {
            adPreferencesDataSource.setZappingClickCount(0)
        } else {
            loadInterstitials(activity)
        }
    }

    /** Called on a dismissed interstitial: the time between interstitials counts from now. */
    protected fun onInterstitialDismissed(activity: Activity?) {
        adPreferencesDataSource.setLastInterstitialDismissed(System.currentTimeMillis())
        if (activity != null) loadInterstitials(activity)
    }

    protected abstract fun loadInterstitials(activity: Activity)

    /** Shows a loaded interstitial; false when none is ready. */
    protected abstract fun showLoaded(activity: Activity): Boolean

    protected abstract fun cancelLoads()

    protected abstract fun destroyInterstitials()
}
