package com.tordato.countryradios

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicInteger

/**
 * Told each time the user's favorites or recents change (a star toggled, a station played); the
 * count goes up by one, so observers of [changes] reload what they list. The screens call it under
 * several names.
 */
class UserContentSync {

    val changes = MutableLiveData(0)
    private val count = AtomicInteger()

    fun requestSync() {
        // postValue, as the callers run on background coroutines too; the count is kept apart, as
        // a posted value is not read back until the main thread has run it.
        changes.postValue(count.incrementAndGet())
    }

    fun sync() = requestSync()

    fun notifyChanged() = requestSync()
}
