/*
 * Ties the player screen's ad work to its lifecycle: creation, start, stop and destroy each
 * forward to the ad manager. Each callback casts the host to SlidingPlayerActivity, so a host of
 * any other class throws ClassCastException. On destroy the player's native ad is disposed of and
 * dropped. On stop a running MREC banner is turned off before the manager is paused.
 */
package com.tordato.countryradios.screens.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.garlano.coreprovider.ads.banners.BannerManager;
import com.garlano.ituner.ad.AdManager;
import com.garlano.ituner.ad.natives.NativeAdView2;

/**
 * AdLifecycleObserver's mode 0, which hosts a SlidingPlayerActivity, moved here so the splash's
 * observer builds without the player screen.
 */
public final class PlayerAdLifecycleObserver extends AdLifecycleObserver {

    public PlayerAdLifecycleObserver(AppCompatActivity activity, int i) {
        super(activity, i);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        AppCompatActivity activity = this.host;
        AdManager.INSTANCE.onActivityCreated((SlidingPlayerActivity) activity);
        return;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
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
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Passes null as the banner container, unlike the main screen, which passes its banner
        // view.
        AdManager.INSTANCE.onActivityResumed((SlidingPlayerActivity) this.host, null);
        return;
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        SlidingPlayerActivity slidingPlayerActivity = (SlidingPlayerActivity) this.host;
        // The flag is cleared first, so a later onResume of the player can start the MREC banners
        // again.
        if (slidingPlayerActivity.mrecActive) {
            slidingPlayerActivity.mrecActive = false;
            // Locks the manager, then the banner manager, so the consent flag and the banner state
            // are read and reset without another thread changing them midway; while consent is
            // needed the banner manager is left alone.
            synchronized (AdManager.INSTANCE) {
                if (!AdManager.needsConsent) {
                    BannerManager bannerManager = AdManager.mrecBannerManager;
                    if (bannerManager != null) {
                        synchronized (bannerManager) {
                            bannerManager.active = false;
                            bannerManager.cancelPending();
                            // Reset so that the next start begins again from network index 0.
                            bannerManager.networkIndex = 0;
                            bannerManager.destroyCurrentAd();
                        }
                    }
                }
            }
        }
        AdManager.INSTANCE.onActivityPaused();
        return;
    }
}
