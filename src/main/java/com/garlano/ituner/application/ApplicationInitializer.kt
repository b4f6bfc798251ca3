package com.garlano.ituner.application

import com.garlano.ituner.ItunerApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The application's set-up as work started from a screen needs it: the application object made
 * and its database session open.
 */
object ApplicationInitializer {

    /**
     * Returns once the application's database session can be used, opening it off the main
     * thread when it is not open yet.
     */
    suspend fun awaitInitialization() {
        withContext(Dispatchers.IO) { ItunerApplication.instance.getDatabase() }
    }
}
