package com.garlano.ituner;

import android.content.Context;
import com.tordato.countryradios.screens.home.tabitem.HomeTabItemFragment;

/**
 * What a screen does once the premium state changed, posted on the main thread by the screens'
 * dispatchers (ScreenActionDispatcher and the per-screen ones): the screen reads the premium state
 * again, so its ads come or go. The code selects the screen; only the cases of the screens that
 * build stand here (the home tab, 14).
 */
public final class PremiumChangeRunnable implements Runnable {

    private final Object target;

    private final int code;

    public PremiumChangeRunnable(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
        case 14: {
            // The home tab builds its rows again: the ad rows follow the premium state. The
            // fragment may have lost its context or list before this ran.
            HomeTabItemFragment fragment = (HomeTabItemFragment) target;
            Context context = fragment.getContext();
            if (fragment.adapter != null && context != null) {
                fragment.adapter.updateLayout(context);
            }
            break;
        }
        }
    }
}
