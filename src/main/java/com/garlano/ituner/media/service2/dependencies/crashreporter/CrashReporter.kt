package com.garlano.ituner.media.service2.dependencies.crashreporter

/**
 * Records a caught failure without ending the app.
 */
interface CrashReporter {
    fun reportNonFatal(throwable: Throwable)
}
