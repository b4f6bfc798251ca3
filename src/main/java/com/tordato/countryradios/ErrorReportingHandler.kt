package com.tordato.countryradios

/**
 * Handler for exception by CyvoNex SDK initialization
 */
object ErrorReportingHandler : (Throwable) -> Unit {
    /**
     * Logs the throwable and records it with Crashlytics, without rethrowing.
     */
    override fun invoke(throwable: Throwable) {
        timber.log.Timber.e(throwable)
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
