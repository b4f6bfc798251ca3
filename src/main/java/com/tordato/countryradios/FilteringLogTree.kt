package com.tordato.countryradios

import timber.log.a_2

class FilteringLogTree : a_2() {
    // Priorities 2 to 4 are dropped, all others are passed on
    override fun h(tag: String?, priority: Int, message: String, t: Throwable?) {
        when (priority) {
            // Nothing is logged for these priorities, even when t is not null.
            3, 4, 2 -> {}
            5, 6, 7 -> super.h(tag, priority, message, t)
            else -> super.h(tag, priority, message, t)
        }
    }
}
