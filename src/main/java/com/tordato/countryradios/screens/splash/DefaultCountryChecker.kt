/*
 * Makes sure the stored country code matches a country in the local database, but only when the
 * app's string resource leaves the default country blank. It waits for ApplicationInitializer,
 * then looks the code from CountryCodeProvider up in the database. If the lookup finds nothing, it
 * asks CountryCodeProvider again with true so a new code is produced.
 */
package com.tordato.countryradios.screens.splash

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.application.ApplicationInitializer
import com.garlano.mytuner.dataprovider.db.objects.Country
import com.tordato.radios.no.R
import com.facebook.appevents.CountryCodeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import timber.log.Timber

class DefaultCountryChecker(
    private val bannerFactory: SplashPresenter,
) {
    suspend fun run(coroutineScope: CoroutineScope) {
        val provider = bannerFactory.app
        val defaultCountryCode = (provider as ItunerApplication).getString(R.string.cr_default_country)
        // a configured default country needs no check
        if (!defaultCountryCode.isBlank()) return

        ApplicationInitializer.awaitInitialization()
        // Stops here if the caller's scope was cancelled during the wait, before any database
        // access.
        coroutineScope.ensureActive()
        val userSelectedCountryCode = CountryCodeProvider.getCountryCode(false)
        val daoSession = ItunerApplication.instance.getDatabase()
        val country = Country.get(daoSession, userSelectedCountryCode)
        if (country == null) {
            Timber.d("Country code does not exist, will recalculate a new value")
            CountryCodeProvider.getCountryCode(true)
        }
    }
}
