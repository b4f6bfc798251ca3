/*
 * Supplies values for a ComponentActivity on demand, choosing by opcode, and any opcode outside 0
 * to 5 returns the default creation extras. Opcode 2 wraps a q with opcode 1, so invoking that
 * inner function reports the activity as fully drawn.
 */
package androidx.activity

import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.f0

/**
 * Lazy value factories of a [ComponentActivity], selected by [opcode].
 */
class q(
    val activity: ComponentActivity,
    val opcode: Int
) : () -> Any {
    override fun invoke(): Any {
        when (opcode) {
            // The intent's extras are passed only when an intent exists; otherwise null is passed.
            0 -> return f0(
                activity.application,
                activity,
                if (activity.intent != null) activity.intent.extras else null
            )
            1 -> {
                activity.reportFullyDrawn()
                return Unit
            }
            2 -> return v(
                activity.reportFullyDrawnExecutor,
                q(activity, 1)
            )
            3 -> {
                val onBackPressedDispatcher =
                    G(d(activity, 1))
                // On API 33 and later the dispatcher is also registered with the back invoker, and
                // that registration is posted to the main looper when invoked from another thread.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        Handler(Looper.getMainLooper())
                            .post(
                                r(
                                    0,
                                    activity,
                                    onBackPressedDispatcher
                                )
                            )
                    } else {
                        ComponentActivity.`_access$addObserverForBackInvoker`(
                            activity,
                            onBackPressedDispatcher
                        )
                    }
                }
                return onBackPressedDispatcher
            }
            4 -> return activity.defaultViewModelProviderFactory
            5 -> return activity.viewModelStore
        }
        return activity.defaultViewModelCreationExtras
    }
}
