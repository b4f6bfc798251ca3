/*
 * Base of ad consent handling: subclasses answer the abstract consent questions, while this class
 * keeps the stored personalised-ads choice in ConsentPreferences and fans results out to callers.
 * Callers register through registerCallback or observePreload; under lock, each is either queued
 * or, depending on state, answered at once by posts to the main thread. notifyConsent moves state
 * to FINISHED or ERROR and drains the queued ConsentCallbacks.
 */
package com.garlano.coreprovider.consent

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.garlano.coreprovider.consent.iab.IABTCFUtils
import com.garlano.coreprovider.consent.listeners.ConsentListener
import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.garlano.coreprovider.consent.listeners.PreloadConsentListener
import com.garlano.coreprovider.preferences.ConsentPreferences

/**
 * Subclasses must be ConsentManager2 for isConsentDenied to work.
 */
public abstract class AdsConsent(application: Application) {

    public companion object {
        /**
         * Set in init, so it points at the most recently constructed subclass, published before
         * that subclass's own fields are initialised.
         */
        @JvmField
        public var instance: AdsConsent? = null
    }

    @JvmField
    val application: Application = application
    @JvmField
    val listeners: MutableList<ConsentListener> = ArrayList()

    init {
        instance = this
    }

    val consentListeners: MutableList<ConsentListener> get() = listeners

    fun addListener(listener: ConsentListener) {
        listeners.add(listener)
    }

    abstract fun hasConsentAnswer(): Boolean
    abstract fun canProcessAds(): Boolean
    abstract fun canRequestAds(): Boolean
    abstract fun preload(activity: Activity)
    abstract fun shouldShowConsentForm(): Boolean
    abstract fun showConsentForm(activity: Activity, forceShow: Boolean)

    // Other names the callers use for the answers above.
    fun needsUserConsent(): Boolean = shouldShowConsentForm()
    fun isUserInsideConsentRegion(): Boolean = canProcessAds()
    fun isGdprApplicable(): Boolean = canProcessAds()
    fun isNonPersonalizedAds(): Boolean? = isConsentDenied()
    fun consentStatus(): Boolean? = isConsentDenied()
    fun setConsent(canProcessAds: Boolean) = saveConsent(canProcessAds)
    fun hasAnswered(): Boolean = hasConsentAnswer()
    fun isConsentFlowEnabled(): Boolean = canProcessAds()

    /** The stored TCF answer allows personalised ads. */
    fun isGranted(): Boolean = IABTCFUtils.canShowPersonalizedAds(application)

    /**
     * Outside the consent region (canProcessAds false) the app's own stored setting answers;
     * inside it, the TCF answer.
     */
    fun hasConsent(): Boolean = if (!canProcessAds()) isConsentDenied() == false else isGranted()

    /**
     * Writes the choice under personalizedAdsKey with apply, so the disk write is asynchronous;
     * with no SharedPreferences the write is skipped, but the main-thread post still happens.
     */
    fun saveConsent(canProcessAds: Boolean) {
        val prefs = preferences
        val sharedPreferences = prefs.sharedPreferences
        if (sharedPreferences != null) {
            val editor = sharedPreferences.edit()
            editor.putBoolean(prefs.personalizedAdsKey, canProcessAds)
            editor.apply()
        }
        Handler(Looper.getMainLooper()).post(androidx.media3.exoplayer.audio.n(this, canProcessAds, 2))
    }


    fun isConsentDenied(): Boolean? {
        // Only answer once the consent status is known (status codes 1 to 3)
        val consentStatus = (this as ConsentManager2).consentInformation.consentStatus
        if (consentStatus !in 1..3) {
            return null
        }
        // Inside the consent region the app's stored setting is not consulted, so there is no
        // answer.
        if (canProcessAds()) {
            return null
        }
        val prefs = preferences
        val sharedPreferences = prefs.sharedPreferences
        // Missing prefs or no stored key read as true (allowed), giving false; a stored false
        // gives true, meaning denied.
        return !(sharedPreferences?.getBoolean(prefs.personalizedAdsKey, true) ?: true)
    }


    /**
     * ConsentCallbacks waiting for notifyConsent; in this class they are read and written only
     * under lock.
     */
    @JvmField
    val pendingCallbacks: ArrayList<ConsentCallback> = arrayListOf()
    @JvmField
    val lock = Any()

    /**
     * Volatile so that reads outside lock see the latest value; notifyConsent moves it to FINISHED
     * or ERROR.
     */
    @Volatile
    @JvmField
    var state: ConsentLoadState = ConsentLoadState.NONE

    val context: Application get() = application

    /**
     * Told once the consent info request has been issued (see observePreload).
     */
    @JvmField
    val callbacks: ArrayList<PreloadConsentListener> = arrayListOf()

    /**
     * Before the request is issued the listener waits in callbacks; after, onRequestStarted is
     * posted to the main thread at once.
     */
    fun observePreload(listener: PreloadConsentListener) {
        synchronized(lock) {
            if (state == ConsentLoadState.NONE) {
                callbacks += listener
            } else {
                MainThreadPoster(Runnable { listener.onRequestStarted() })
            }
        }
    }

    /**
     * Built on first use from application, which is assigned before any method can run.
     */
    private val preferences: ConsentPreferences by lazy { ConsentPreferences(application) }


    /**
     * canProcessAds is read before lock is taken; queued callbacks are then called directly on the
     * calling thread, not posted, while lock is held. Example: can false sets ERROR and each
     * callback gets (false, canProcess, processed).
     */
    public fun notifyConsent(
        can: Boolean,
        processed: Boolean
    ) {
        val canProcess = canProcessAds()
        synchronized(lock) {
            state = if (can) ConsentLoadState.FINISHED else ConsentLoadState.ERROR
            pendingCallbacks.forEach { it.onConsentResult(can, canProcess, processed) }
            pendingCallbacks.clear()
        }
    }

    /**
     * A caller's answer depends on state: NONE only queues; IN_PROGRESS queues and posts
     * onConsentUpdated now; FINISHED posts onConsentUpdated, then a result with can true plus the
     * current canProcessAds and shouldShowConsentForm; ERROR posts onConsentUpdated without the
     * Crashlytics guard, then another runnable built with canProcessAds. Posts from one thread to
     * the main looper run in this order.
     */
    public fun registerCallback(callback: ConsentCallback) {
        val onMainThread: (Runnable) -> Unit = MainThreadPoster

        synchronized(lock) {
            when (state) {
                ConsentLoadState.NONE -> {
                    pendingCallbacks += callback
                }

                ConsentLoadState.IN_PROGRESS -> {
                    pendingCallbacks += callback
                    onMainThread(ConsentRunnable(this, callback))
                }

                ConsentLoadState.FINISHED -> {
                    onMainThread(ConsentRunnable(this, callback))
                    val can = canProcessAds()
                    val processed = shouldShowConsentForm()
                    onMainThread(ConsentChosenRunnable(callback, can, processed))
                }
                ConsentLoadState.ERROR -> {

                    onMainThread(DeferredAction(callback, 0))
                    val can = canProcessAds()
                    onMainThread(androidx.media3.exoplayer.audio.n(callback, can, 3))
                }
            }
        }
    }

    /**
     * Opens the consent notice for users outside the GDPR region (NotGdprConsentActivity, named by
     * its manifest name), where they allow or refuse personalised ads.
     */
    fun showNotGdprConsent(activity: Activity) {
        activity.startActivity(
            android.content.Intent().setClassName(activity, "com.garlano.coreprovider.ads.notgdpr.NotGdprConsentActivity")
        )
    }
}
