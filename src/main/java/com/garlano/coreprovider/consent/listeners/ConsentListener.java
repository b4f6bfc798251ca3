package com.garlano.coreprovider.consent.listeners;

import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult;

/**
 * Listener for the consent flow.
 */
public interface ConsentListener {

    /**
     * Called when the consent popup is displayed.
     */
    void onPopupShown(boolean hasGivenConsent);

    /**
     * Called with the result once the user has made a consent choice.
     */
    void onConsentChosen(boolean hasGivenConsent, ConsentResult consentResult);

    /**
     * Called when the consent state is updated.
     */
    void onConsentUpdated(boolean gaveConsent);
}
