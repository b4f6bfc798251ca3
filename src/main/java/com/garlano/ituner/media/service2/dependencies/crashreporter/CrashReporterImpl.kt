package com.garlano.ituner.media.service2.dependencies.crashreporter

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends caught failures to Crashlytics as non-fatal reports.
 */
object CrashReporterImpl : CrashReporter {
    override fun reportNonFatal(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
