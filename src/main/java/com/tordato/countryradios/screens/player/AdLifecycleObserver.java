package com.tordato.countryradios.screens.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garlano.coreprovider.ads.appopen.AppOpenAdConfig;
import com.garlano.coreprovider.ads.appopen.AppOpenAdsWrapper;
import com.garlano.coreprovider.ads.banners.BannerWrapper;
import com.garlano.ituner.ItunerApplication;
import com.garlano.ituner.ad.AdManager;
import com.garlano.ituner.ad.natives.NativeAdView2;
import com.tordato.countryradios.screens.splash.SplashActivity;

/**
 * Mode 0 hosts a SlidingPlayerActivity and every other mode a SplashActivity. The host must be of
 * that type, or the casts in each callback throw.
 */
public final class AdLifecycleObserver implements DefaultLifecycleObserver {
    public final int mode;
    public final AppCompatActivity host;

    public AdLifecycleObserver(AppCompatActivity activity, int i) {
        this.mode = i;
        this.host = activity;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        AppCompatActivity activity = this.host;
        switch (this.mode) {
            case 0:
                AdManager.INSTANCE.onActivityCreated((SlidingPlayerActivity) activity);
                return;
            default:
                AdManager adManager = AdManager.INSTANCE;
                SplashActivity splashActivity = (SplashActivity) activity;
                adManager.onActivityCreated(splashActivity);
                // App-open ads are prefetched only on a fresh splash launch, never when the
                // activity was restored.
                if (!splashActivity.wasRestored) {
                    boolean enabled = false;
                    // While consent is still needed, the waterfall is not consulted at all. Line
                    // 319 checks needsConsent and isAdsEnabled again just before filling.
                    if (!AdManager.needsConsent) {
                        AppOpenAdsWrapper appOpenWaterfall = AdManager.appOpenManager;
                        if (appOpenWaterfall != null) {
                            enabled = appOpenWaterfall.isEnabled;
                        }
                    }
                    if (enabled) {
                        ItunerApplication application = ItunerApplication.instance;
                        int openCount = androidx.versionedparcelable.a_2.j().getAppUsageTrackerModule().getOtherSessionsCount();
                        AppOpenAdConfig appOpenAdConfig = null;
                        AppOpenAdsWrapper appOpenWaterfall2 = AdManager.appOpenManager;
                        if (appOpenWaterfall2 != null) {
                            appOpenAdConfig = appOpenWaterfall2.phase;
                        }
                        // Either threshold is enough. For example, with launchThreshold 3 and
                        // sessionThreshold 5, a count of 3 fills the queue and a count of 2 does
                        // not.
                        if (appOpenAdConfig != null && (openCount >= appOpenAdConfig.launchThreshold || openCount >= appOpenAdConfig.sessionThreshold) && !AdManager.needsConsent && AdManager.isAdsEnabled()) {
                            AppOpenAdsWrapper appOpenWaterfall3 = AdManager.appOpenManager;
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
    public final void onDestroy(LifecycleOwner owner) {
        switch (this.mode) {
            case 0:
                SlidingPlayerActivity slidingPlayerActivity = (SlidingPlayerActivity) this.host;
                NativeAdView2 nativeAdView2 = slidingPlayerActivity.nativeAd;
                if (nativeAdView2 != null) {
                    // The loads are disposed of before the view is destroyed. The field is then
                    // cleared so nothing reuses the destroyed ad.
                    nativeAdView2.getDisposables().dispose();
                    nativeAdView2.destroy();
                }
                slidingPlayerActivity.nativeAd = null;
                AdManager.INSTANCE.onActivityDestroyed();
                return;
            default:
                AdManager.INSTANCE.onActivityDestroyed();
                return;
        }
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        switch (this.mode) {
            case 0:
                AdManager.INSTANCE.onActivityResumed((SlidingPlayerActivity) this.host, null);
                return;
            default:
                AdManager.INSTANCE.onActivityResumed((SplashActivity) this.host, null);
                return;
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        switch (this.mode) {
            case 0:
                SlidingPlayerActivity slidingPlayerActivity = (SlidingPlayerActivity) this.host;
                // The flag is cleared first, so a second stop skips the banner teardown.
                if (slidingPlayerActivity.mrecActive) {
                    slidingPlayerActivity.mrecActive = false;
                    // AdManager is locked before bannerManager. Any code holding both locks must
                    // take them in the same order to avoid deadlock.
                    synchronized (AdManager.INSTANCE) {
                        if (!AdManager.needsConsent) {
                            BannerWrapper bannerManager = AdManager.mrecBannerManager;
                            if (bannerManager != null) {
                                synchronized (bannerManager) {
                                    bannerManager.active = false;
                                    bannerManager.cancelPending();
                                    // Resetting networkIndex to 0 makes the next activation start
                                    // from the first entry.
                                    bannerManager.networkIndex = 0;
                                    bannerManager.destroyCurrentAd();
                                }
                            }
                        }
                    }
                }
                // Runs on every stop, whether or not an MREC was active.
                AdManager.INSTANCE.onActivityPaused();
                return;
            default:
                AdManager.INSTANCE.onActivityPaused();
                return;
        }
    }
}
