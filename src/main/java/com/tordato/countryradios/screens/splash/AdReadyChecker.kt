package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ad.AdManager

internal object AdReadyChecker {

	/**
	 * True when an interstitial may show after first launch, or when the app-open ad is enabled
	 * without pending consent and this build meets its minimum version.
	 */
	fun check(): Boolean {
		if (AdManager.canLoadInterstitials()) return true

		val appOpenEnabled = AdManager.isAppOpenEnabled()
		if (!appOpenEnabled) return false

		val config = AdManager.getAppOpenParameters()
		val currentVersionCode = androidx.versionedparcelable.a_2.j().run { packageManager.getPackageInfo(packageName, 0) }.versionCode
		return config != null && currentVersionCode >= config.minVersion
	}
}
