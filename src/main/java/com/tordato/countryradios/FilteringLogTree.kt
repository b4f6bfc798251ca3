package com.tordato.countryradios

import android.util.Log
import timber.log.Timber

class FilteringLogTree : Timber.DebugTree() {
    // Priorities VERBOSE to INFO are dropped, all others are passed on
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            // Nothing is logged for these priorities, even when t is not null.
            Log.DEBUG, Log.INFO, Log.VERBOSE -> {}
            Log.WARN, Log.ERROR, Log.ASSERT -> super.log(priority, tag, message, t)
            else -> super.log(priority, tag, message, t)
        }
    }
}
