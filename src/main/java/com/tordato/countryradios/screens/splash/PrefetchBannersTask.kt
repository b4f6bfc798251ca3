/*
 * Sets the app's cached database while holding the app's database lock, then waits for the default
 * country check to finish in a child scope.
 */
package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ItunerApplication
import kotlinx.coroutines.coroutineScope

internal class PrefetchBannersTask(private val bannerFactory: SplashPresenter) {

    suspend fun run() {
        val app = bannerFactory.app as ItunerApplication
        synchronized(app.dbLock) {
            val session = com.google.firebase.b.r(app)
            app.cachedDatabase.set(session)
        }
        coroutineScope {
            DefaultCountryChecker(bannerFactory).run(this)
        }
    }
}
