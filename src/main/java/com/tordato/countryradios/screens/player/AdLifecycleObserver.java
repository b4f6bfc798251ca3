/*
 * Forwards a splash activity's lifecycle to the shared AdManager and, on a fresh creation, may
 * start filling the app-open ad queue. Each switch has only a default branch, so mode changes
 * nothing in any callback. onStart maps to AdManager's resumed callback, onStop to paused, and
 * onDestroy to destroyed.
 */
package com.tordato.countryradios.screens.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garlano.coreprovider.ads.appopen.AppOpenAdConfig;
import com.garlano.coreprovider.ads.appopen.AppOpenWaterfall;
import com.garlano.ituner.ItunerApplication;
import com.garlano.ituner.ad.AdManager;
import com.tordato.countryradios.screens.splash.SplashActivity;

/**
 * Every mode hosts a SplashActivity here (the player's mode 0 is PlayerAdLifecycleObserver's). The
 * host must be of that type, or the casts in each callback throw.
 */
public class AdLifecycleObserver implements DefaultLifecycleObserver {
    public final int mode;
    public final AppCompatActivity host;

    public AdLifecycleObserver(AppCompatActivity activity, int i) {
        this.mode = i;
        this.host = activity;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        AppCompatActivity activity = this.host;
        switch (this.mode) {
            default:
                AdManager adManager = AdManager.INSTANCE;
                SplashActivity splashActivity = (SplashActivity) activity;
                adManager.onActivityCreated(splashActivity);
                // When the activity was restored, only onActivityCreated runs and no ads are
                // queued.
                if (!splashActivity.wasRestored) {
                    boolean enabled = false;
                    // This is the first gate: ads must need no consent, and an app-open waterfall
                    // must exist with isEnabled set. A missing waterfall counts as disabled.
                    if (!AdManager.needsConsent) {
                        // AdManager.appOpenManager is a static field that is read afresh and
                        // null-checked at each use rather than cached once.
                        AppOpenWaterfall appOpenWaterfall = AdManager.appOpenManager;
                        if (appOpenWaterfall != null) {
                            enabled = appOpenWaterfall.isEnabled;
                        }
                    }
                    if (enabled) {
                        ItunerApplication application = ItunerApplication.instance;
                        // Counts other sessions from the usage tracker; this one number is
                        // compared against both thresholds below.
                        int openCount = androidx.versionedparcelable.a_2.j().getAppUsageTrackerModule().getOtherSessionsCount();
                        AppOpenAdConfig appOpenAdConfig = null;
                        AppOpenWaterfall appOpenWaterfall2 = AdManager.appOpenManager;
                        if (appOpenWaterfall2 != null) {
                            appOpenAdConfig = appOpenWaterfall2.phase;
                        }
                        // Either threshold is enough. For example, with launchThreshold 3 and
                        // sessionThreshold 5, an openCount of 3 passes the first test, while 2
                        // fails both. Consent and isAdsEnabled are checked again here, and a null
                        // phase skips filling.
                        if (appOpenAdConfig != null && (openCount >= appOpenAdConfig.launchThreshold || openCount >= appOpenAdConfig.sessionThreshold) && !AdManager.needsConsent && AdManager.isAdsEnabled()) {
                            AppOpenWaterfall appOpenWaterfall3 = AdManager.appOpenManager;
                            if (appOpenWaterfall3 != null) {
                                appOpenWaterfall3.fillAdQueue();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        switch (this.mode) {
            default:
                AdManager.INSTANCE.onActivityDestroyed();
                return;
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        switch (this.mode) {
            default:
                // Passes null as the second argument, so the start/stop pair is reported to
                // AdManager as resume/pause.
                AdManager.INSTANCE.onActivityResumed((SplashActivity) this.host, null);
                return;
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        switch (this.mode) {
            default:
                AdManager.INSTANCE.onActivityPaused();
                return;
        }
    }
}
