package com.tordato.countryradios

import timber.log.Timber

class FilteringLogTree : Timber.DebugTree() {
    // Priorities 2 to 4 are dropped, all others are passed on
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when (priority) {
            // Nothing is logged for these priorities, even when t is not null.
            3, 4, 2 -> {}
            5, 6, 7 -> super.log(priority, tag, message, t)
            else -> super.log(priority, tag, message, t)
        }
    }
}
