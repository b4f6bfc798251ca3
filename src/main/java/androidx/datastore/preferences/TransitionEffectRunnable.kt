package androidx.datastore.preferences

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.AnimateToStartCallback
import androidx.fragment.app.TransitionEffect

/**
 * Kind 1 of ActionRunnable (a fragment transition effect animating back to its start), moved here
 * so ActionRunnable builds without the transition effect classes.
 */
@Suppress("UNCHECKED_CAST")
class TransitionEffectRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        1 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                Log.v("FragmentManager", "Animating to start")
            }
            val effect = target as TransitionEffect
            // Throws NullPointerException if the effect has no controller by the time this runs.
            effect.transitionImpl.animateToStart(
                effect.controller!!,
                AnimateToStartCallback(effect, argument as ViewGroup),
            )
        }

        // No other kind is built with this class.
        else -> Unit
    }
}
