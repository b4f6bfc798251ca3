/*
 * Registers the device and saves the returned token to preferences, blocking the calling thread
 * for up to five seconds while it waits for the reply. If a token is already stored, the network
 * call is skipped.
 */
package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ItunerApplication
import com.garlano.mytuner.dataprovider.api.RadioApi
import com.garlano.mytuner.dataprovider.api.RegisterDeviceResponse
import com.garlano.player.playlist.parser.PlayerGlobals
import com.tordato.radios.no.R
import java.util.concurrent.TimeUnit

internal class FetchDeviceTokenTask(private val bannerFactory: SplashPresenter) {

    fun run() {
        val ctx = androidx.versionedparcelable.a_2.j().applicationContext
        val token = io.cyvonex.geolocation.data.db.a_2.w(ctx, R.string.pref_key_other_device_token, "")
        // Only an empty stored token triggers registration, so later runs return at once.
        if (token.isEmpty()) {
            val codename = PlayerGlobals.appCodename
            val future = RadioApi.registerDevice(codename, (bannerFactory.app as ItunerApplication).getAppVersionName())
            try {
                // Waits up to 5000 ms. A null future or a null token leaves nothing stored, and so
                // does a timeout, which throws into the catch below; the next run then tries
                // again.
                val response = future?.get(5000, TimeUnit.MILLISECONDS) as RegisterDeviceResponse?
                if (response?.deviceToken != null) {
                    val receivedToken = response.deviceToken
                    if (!receivedToken.isNullOrEmpty()) {
                        io.cyvonex.geolocation.data.db.a_2.G(
                            androidx.versionedparcelable.a_2.j().applicationContext,
                            R.string.pref_key_other_device_token,
                            receivedToken
                        )
                    }
                }
            } catch (e: Throwable) {
                // The failure is not rethrown, so the splash flow continues without a token.
                com.criteo.publisher.logging.c.e(e)
            }
        }
    }
}
