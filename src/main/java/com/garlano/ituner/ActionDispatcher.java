package com.garlano.ituner;

import android.content.ComponentCallbacks;

import com.garlano.coreprovider.billing.model.ProductInfo;
import com.garlano.ituner.ad.AdManager;
import com.tordato.adjust.AdjustPurchaseTracker;
import com.tordato.radios.no.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Runs the action for the component selected by kind: for the application (kind 0) it records a
 * completed purchase; the screens' kinds are handled by ScreenActionDispatcher.
 */
public class ActionDispatcher {

    /**
     * Kind selects both the cast of target and the action: 0 is the application; the screens'
     * kinds (1 and up) are handled by the subclasses.
     */
    public final int kind;

    public final ComponentCallbacks target;

    public ActionDispatcher(ComponentCallbacks target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The billing unlock check's answer. It carries no product details, so no purchase is
     * tracked; the action runs only for an unlocked app.
     */
    public final void onAppUnlockStatusChanged(boolean isUnlocked) {
        if (isUnlocked) {
            dispatch(null, false);
        }
    }

    public void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
            case 0:
                ItunerApplication app = (ItunerApplication) target;
        // Tracking is skipped when the user was already premium or productInfo is null. The
        // preference below is set in every case.
        if (!wasPremium && productInfo != null) {
            // Adjust log purchase; failures are only reported to Crashlytics
            Object result;
            // Any Throwable from the tracker is caught, so a tracking failure is only recorded and
            // never stops the purchase flag from being saved.
            try {
                AdjustPurchaseTracker.INSTANCE.trackPurchase(productInfo.getProductId(), productInfo.getPriceMicros(), productInfo.getCurrencyCode());
                result = kotlin.Unit.INSTANCE;
            } catch (Throwable e) {
                result = com.criteo.publisher.logging.c.e(e);
            }
            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error);
            }
        }

        // This marks the in-app purchase in preferences even when tracking was skipped or failed.
        io.cyvonex.geolocation.data.db.a_2.D(app, R.string.pref_key_other_did_buy_inapp, true);
        AdManager.INSTANCE.onActivityDestroyed();
        break;
        default:
            // The screens' kinds are ScreenActionDispatcher's.
        break;
        }
    }
}
