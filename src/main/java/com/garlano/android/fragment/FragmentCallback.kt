/*
 * Wraps an action as a one-argument function whose behaviour depends on mode.
 */
package com.garlano.android.fragment

import androidx.lifecycle.LifecycleOwner

class FragmentCallback(val action: () -> Any?, val mode: Int) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        // Mode 0 adds an ActionLifecycleObserver built from the action to a LifecycleOwner
        // argument, and does nothing on null. Mode 1 runs the action and returns Unit. Any other
        // mode returns the action's result.
        when (mode) {
            0 -> {
                (value as LifecycleOwner?)?.lifecycle?.addObserver(ActionLifecycleObserver(action))
                return Unit
            }
            1 -> {
                action()
                return Unit
            }
            else -> return action()
        }
    }
}
