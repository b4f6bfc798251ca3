package com.tordato.countryradios

import androidx.lifecycle.MutableLiveData

/**
 * Told each time the user's favorites or recents change (a star toggled, a station played); the
 * count goes up by one, so observers of [changes] reload what they list. The screens call it under
 * several names.
 */
class UserContentSync {

    val changes = MutableLiveData(0)

    fun requestSync() {
        // postValue, as the callers run on background coroutines too.
        synchronized(this) { changes.postValue((changes.value ?: 0) + 1) }
    }

    fun sync() = requestSync()

    fun notifyChanged() = requestSync()
}
