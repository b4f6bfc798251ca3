/*
 * Reports whether an ad can follow the splash: first by asking the interstitial manager, then by
 * falling back to the app-open settings.
 */
package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ad.AdManager

internal object AdReadyChecker {

	fun check(): Boolean {
		if (AdManager.isRunning && !AdManager.needsConsent) {
			val interstitialManager = AdManager.interstitialManager
			if (interstitialManager != null
				&& synchronized(interstitialManager) {
					interstitialManager.canShowAfterFirstLaunch(System.currentTimeMillis())
				}
			) return true
		}

		val appOpenEnabled = !AdManager.needsConsent
				&& AdManager.appOpenManager?.isEnabled == true
		if (!appOpenEnabled) return false

		val config = AdManager.appOpenManager?.phase
		val currentVersionCode = androidx.versionedparcelable.a_2.j().run { packageManager.getPackageInfo(packageName, 0) }.versionCode
		// A missing phase gives false; otherwise, version code 40 with minVersion 40 passes.
		return config != null && currentVersionCode >= config.minVersion
	}
}
