package com.garlano.android.fragment

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [action] when the observed lifecycle (a fragment's view, through FragmentCallback mode 0)
 * is destroyed.
 */
class ActionLifecycleObserver(private val action: () -> Any?) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        action()
    }
}
