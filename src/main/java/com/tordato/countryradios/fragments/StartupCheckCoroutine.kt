package com.tordato.countryradios.fragments

import android.os.Bundle
import androidx.lifecycle.withCreated
import kotlinx.coroutines.delay

// After a short delay and once the fragment is at least CREATED, either pops the
// navigation stack (restored state) or initializes the fragment.
class StartupCheckCoroutine(
        private val fragment: SearchResultsFullFragment,
        private val savedState: Bundle?
) {
    suspend fun run() {
        // Waits 100 ms, then withCreated suspends until the lifecycle is at least CREATED.
        delay(100)
        val fragment = fragment
        fragment.lifecycle.withCreated {
            val state = savedState
            // A non-null saved state takes this branch, so initialize runs only when there is no
            // saved state.
            if (state != null) com.google.firebase.b.j(fragment).popBackStack() else {
                SearchResultsFullFragment.initialize(fragment)
            }
        }
    }
}
