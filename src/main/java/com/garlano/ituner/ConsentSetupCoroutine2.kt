package com.garlano.ituner

import com.garlano.coreprovider.consent.ConsentCallbackImpl
import com.garlano.ituner.ad.AdManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope
import org.slf4j.helpers.h

suspend fun consentSetupCoroutine2(app: ItunerApplication) {
    h.w(app.adsConsent)
    // Locks AdManager, the same lock AdLifecycleObserver takes, so needsConsent and the change
    // notification update together.
    synchronized(AdManager) {
        val loc = AdManager.adsConsent.needsUserConsent()
        AdManager.needsConsent = loc
        if (!loc) AdManager.onConsentChanged()
    }

    // SDK init runs only while the app is not unlocked. coroutineScope waits for every task before
    // the handlers below are registered.
    if (!app.appUnlockRepository.isAppUnlocked()) {
        coroutineScope { launchSdkInitCoroutine(app) }
    }

    app.adsConsent.registerCallback(ConsentCallbackImpl(app, 1))

    app.adsConsent.listeners.add(AdsConsentDispatcher(0))

    val gdprNotApplicable = !app.adsConsent.isGdprApplicable()
    // True while no consent answer is stored: the first answer after the start is then no repeated popup's
    val checkSubscriptions = AtomicBoolean(!androidx.versionedparcelable.a_2.j().adsConsent.hasConsentAnswer())
    // The IAB check only applies where GDPR does
    val checkIab = if (gdprNotApplicable) {
        AtomicBoolean(false)
    } else {
        AtomicBoolean(com.garlano.coreprovider.consent.iab.IABTCFUtils.canShowPersonalizedAds(app.adsConsent.context))
    }
    val consentCallback = ConsentCallbackDispatcher(app, checkIab, checkSubscriptions, 0)
    app.adsConsent.listeners.add(consentCallback)
}
