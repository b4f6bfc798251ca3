package com.garlano.ituner;

import android.os.Handler;
import android.os.Looper;
import com.garlano.coreprovider.consent.PreferencesDeferredAction;
import com.tordato.countryradios.screens.preferences.PreferencesFragment;
import com.garlano.coreprovider.billing.model.ProductInfo;

/**
 * ScreenActionDispatcher's case 8 (the settings), moved here so each screen's listener builds
 * without the other screens: it posts its PreferencesDeferredAction (OtherDeferredAction's mode 19) on the main thread.
 */
public final class PreferencesActionDispatcher extends ActionDispatcher {

    public PreferencesActionDispatcher(android.content.ComponentCallbacks target, int kind) {
        super(target, kind);
    }

    @Override
    public final void dispatch(ProductInfo productInfo, boolean wasPremium) {
        switch (kind) {
        case 8:
            new Handler(Looper.getMainLooper()).post(new PreferencesDeferredAction((PreferencesFragment) target, 19));
        break;
        }
    }
}
