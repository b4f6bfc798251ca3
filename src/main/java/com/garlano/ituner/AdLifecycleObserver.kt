/*
 * Each lifecycle start refreshes the ad use case's parameters when ads are enabled, checking and
 * updating under one AdManager lock.
 */
package com.garlano.ituner

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.garlano.ituner.ad.AdManager

class AdLifecycleObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        synchronized(AdManager) {
            if (AdManager.isAdsEnabled()) {
                AdManager.useCase.updateMibeFenParams()
            }
        }
    }
}
