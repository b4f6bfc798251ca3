package com.tordato.countryradios

/**
 * Running this task raises an uninitialized topsMenuDataSource as an exception here.
 */
class TopsMenuCheckTask(private val application: CountryRadiosApplication) {
    suspend operator fun invoke() {
        // Only reads the lateinit property, which throws when it was never initialized
        application.topsMenuDataSource
    }
}
