package androidx.navigation

import androidx.navigation.NavGraph.Companion.findStartDestination
import com.tordato.radios.no.R
import kotlin.jvm.internal.Lambda

/**
 * Kinds 2 and 3 of the navigation steps on [engine]; kinds 0 and 1 (the controller's saved back
 * stacks) are [BackStackMapLambda]'s.
 */
open class r(val engine: NavController, val kind: Int) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(dest: Any?): Any? {
        val done = Unit
        val controller = engine
        when (kind) {
            // Kinds 0 and 1 are BackStackMapLambda's.

            // A true argument picks the regions action and false picks the near-me action.
            2 -> {
                controller.navigate(
                    if (dest as Boolean) ActionOnlyNavDirections(R.id.action_tab_locals_to_tab_locals_regions)
                    else ActionOnlyNavDirections(R.id.action_tab_locals_to_tab_locals_near_me)
                )
                return done
            }

            else -> {
                (dest as NavOptionsBuilder).apply {
                    popUpTo(controller.graph.findStartDestination().id) { inclusive = true }
                }
                return done
            }
        }
    }
}
