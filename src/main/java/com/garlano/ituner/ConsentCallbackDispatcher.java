/*
 * Implements the consent listener in two modes, chosen by kind, and kind also fixes how the three
 * Object fields are cast. Kind 0 logs analytics for the consent popup and the user's choice and
 * launches consent-dependent initialisation. It keeps two AtomicBooleans across calls: one tells
 * the first choice apart from later ones, and the other records whether a repeated popup was
 * accepted. Any other kind runs a one-shot callback when a choice is made and then removes itself
 * from the app's consent listeners. onConsentUpdated does nothing for any kind.
 */
package com.garlano.ituner;

import com.garlano.coreprovider.consent.listeners.ConsentListener;
import com.garlano.iabtcf.model.AdsPersonalization;
import com.garlano.ituner.analytics2.AnalyticsTracker;
import com.garlano.ituner.analytics2.AnalyticsManager2.GdprUserState;
import com.garlano.ituner.media.service2.dependencies.unavailable.ConsentResult;
import com.garlano.player.playlist.parser.ViewFinder;
import com.tordato.countryradios.CountryRadiosApplication;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.GlobalScope;

/**
 * Consent listener whose behaviour depends on kind: kind 0 reports the consent flow to analytics,
 * any other kind runs a callback when the consent is chosen and then unregisters itself.
 */
public final class ConsentCallbackDispatcher implements ConsentListener {

    public final int kind;

    /**
     * For kind 0, the ItunerApplication; for other kinds, a Function0 whose Boolean result decides
     * whether flag is run.
     */
    public final Object target;

    /**
     * For kind 0, an AtomicBoolean that onConsentChosen sets to whether a repeated popup was
     * accepted and that onPopupShown reads; for other kinds, a Function0 run on a true result.
     */
    public final Object flag;

    /**
     * For kind 0, an AtomicBoolean that onConsentChosen swaps to false; for other kinds, the
     * CountryRadiosApplication whose consent listener list this is removed from.
     */
    public final Object context;

    public ConsentCallbackDispatcher(Object target, Object flag, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.context = context;
    }

    @Override
    public final void onPopupShown(boolean hasGivenConsent) {
        // Kinds other than 0 do nothing when the popup is shown.
        switch (kind) {
            case 0:
                ItunerApplication app = (ItunerApplication) target;
        AnalyticsTracker tracker = app.getAnalyticsManager();
        timber.log.Timber.d("cmpPopupDisplayed()");
        ViewFinder.logEvent(null, "CMP_CONSENT_SHOW_POPUP", tracker.sinks);

        // If not consented AND is first popup:
        boolean consented = app.getAdsConsent().isGranted();
        // Example: after a repeated popup was rejected, flag is false, so a later popup with
        // consent not granted and hasGivenConsent false logs both SHOW_POPUP and SHOW_REPOPUP.
        boolean isFirstPopup = !((AtomicBoolean) flag).get();
        if (!consented && !hasGivenConsent && isFirstPopup) {
            AnalyticsTracker tracker2 = app.getAnalyticsManager();
            timber.log.Timber.d("cmpPopupRepeatedDisplayed()");
            ViewFinder.logEvent(null, "CMP_CONSENT_SHOW_REPOPUP", tracker2.sinks);
        }
        break;
        }
    }

    @Override
    public final void onConsentChosen(boolean hasGivenConsent, ConsentResult consentResult) {
        switch (kind) {
            case 0:
                // getAndSet reads and clears in one atomic step, so only the first choice sees the
                // initial value and every later one sees false.
                boolean isFirstPopup = ((AtomicBoolean) context).getAndSet(false);
        ItunerApplication app = (ItunerApplication) target;
        // Launched on GlobalScope for every choice, whatever it is, so the task is not tied to any
        // lifecycle.
        kotlinx.coroutines.BuildersKt.launch(GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ConsentDependentInitTask(app, null));

        AdsPersonalization choice = (AdsPersonalization) consentResult.getChoice();

        // Ordinals 0 to 3 each log one event; any other ordinal logs nothing here but throws in
        // the next switch.
        switch (choice.ordinal()) {
            case 0: {
                AnalyticsTracker tracker = app.getAnalyticsManager();
                timber.log.Timber.d("cmpChosePersonalizedAds");
                ViewFinder.logEvent(null, "CMP_ALLOW_PERSONALIZED_ADS", tracker.sinks);
                break;
            }
            case 1: {
                AnalyticsTracker tracker = app.getAnalyticsManager();
                timber.log.Timber.d("cmpChoseNonPersonalizedAds");
                ViewFinder.logEvent(null, "CMP_NON_PERSONALIZED_ADS", tracker.sinks);
                break;
            }
            case 2: {
                AnalyticsTracker tracker = app.getAnalyticsManager();
                timber.log.Timber.d("cmpChoseLimitedAds");
                ViewFinder.logEvent(null, "CMP_LIMITED_ADS", tracker.sinks);
                break;
            }
            case 3: {
                AnalyticsTracker tracker = app.getAnalyticsManager();
                timber.log.Timber.d("cmpChoseUnknown");
                ViewFinder.logEvent(null, "CMP_UNKNOWN", tracker.sinks);
                break;
            }
        }

        GdprUserState choiceStatus;
        // Only ordinal 0 counts as consent; for example, a limited-ads choice (ordinal 2) is
        // reported as REJECTED.
        switch (choice.ordinal()) {
            case 0: {
                choiceStatus = GdprUserState.CONSENTED;
                break;
            }
            case 1:
            case 2:
            case 3: {
                choiceStatus = GdprUserState.REJECTED;
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }

        AnalyticsTracker tracker = app.getAnalyticsManager();
        timber.log.Timber.d("setGdprAllowPersonalizedAds => " + choiceStatus);
        String choiceStatusName;
        switch (choiceStatus.ordinal()) {
            case 0:
                choiceStatusName = "UNKNOWN";
                break;
            case 1:
                choiceStatusName = "OUTSIDE_GDPR";
                break;
            case 2:
                choiceStatusName = "CONSENTED";
                break;
            case 3:
                choiceStatusName = "REJECTED";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        ViewFinder.logValue("GDPR_POPUP_RESULT", choiceStatusName, tracker.sinks);

        // Runs only for a later choice without prior consent; for example, a second choice of
        // ordinal 0 with hasGivenConsent false sets flag to true and logs the accepted-repopup
        // event.
        if (!isFirstPopup && !hasGivenConsent) {
            boolean repResult;
            switch (choice.ordinal()) {
                case 0: {
                    repResult = true;
                    break;
                }
                case 1:
                case 2:
                case 3: {
                    repResult = false;
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }

            ((AtomicBoolean) flag).set(repResult);

            if (repResult) {
                tracker = app.getAnalyticsManager();
                timber.log.Timber.d("cmpPopupRepeatedAccepted()");
                ViewFinder.logEvent(null, "CMP_CONSENT_ACCEPTED_REPOPUP", tracker.sinks);
            } else {
                tracker = app.getAnalyticsManager();
                timber.log.Timber.d("cmpPopupRepeatedRejected()");
                ViewFinder.logEvent(null, "CMP_CONSENT_REJECTED_REPOPUP", tracker.sinks);
            }
        }
        break;
            default:
                // The Boolean result is unboxed, and the flag callback runs only when it is true.
                if ((Boolean) ((Function0<?>) target).invoke()) {
                    ((Function0<?>) flag).invoke();
                }
                ((CountryRadiosApplication) context).getAdsConsent().listeners.remove(this);
                break;
        }
    }

    @Override
    public final void onConsentUpdated(boolean hasGivenConsent) {
        // No kind reacts to consent updates.
        switch (kind) {

        }
    }
}
