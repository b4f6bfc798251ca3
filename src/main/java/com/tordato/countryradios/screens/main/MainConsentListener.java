/*
 * Waits for the consent flow to finish, then hands its outcome to MainConsentCoroutine running in
 * the activity's lifecycle scope. The activity, the consent object, a start time and the popup
 * config are all captured at construction.
 */
package com.tordato.countryradios.screens.main;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.garlano.coreprovider.consent.AdsConsent;
import com.garlano.coreprovider.consent.listeners.ConsentCallback;
import com.tordato.countryradios.remoteconfig.cmppopup.CmpPopupConfig;

/**
 * Only the end of the consent flow is acted on. onConsentUpdated is deliberately empty.
 */
public final class MainConsentListener implements ConsentCallback {
    public final MainActivity activity;
    public final AdsConsent consentManager;
    public final CmpPopupConfig cmpPopupConfig;
    /**
     * Passed through unchanged to the coroutine; nothing in this class reads it.
     */
    public final long startTime;

    public MainConsentListener(MainActivity mainActivity, AdsConsent adsConsent, long startTime, CmpPopupConfig popupConfig) {
        this.activity = mainActivity;
        this.consentManager = adsConsent;
        this.startTime = startTime;
        this.cmpPopupConfig = popupConfig;
    }

    @Override
    public final void onConsentUpdated() {
    }

    @Override
    public final void onConsentResult(boolean completed, boolean canRequestAds, boolean privacyOptionsRequired) {
        // A result with completed false is dropped, so canRequestAds and privacyOptionsRequired
        // reach the coroutine only when completed is true. Launching in lifecycleScope ties the
        // coroutine to the activity, and it is cancelled when the activity is destroyed.
        if (completed) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainConsentCoroutine(canRequestAds, this.activity, privacyOptionsRequired, this.consentManager, this.startTime, this.cmpPopupConfig));
        }
    }
}
