package androidx.navigation

import com.tordato.radios.no.R
import kotlin.jvm.internal.Lambda

class r(val engine: H, val kind: Int) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(dest: Any?): Any? {
        val done = Unit
        val controller = engine
        // Kinds 0 and 1 run the same test, which is true only when m_2 holds no key for the
        // destination's j_2.
        when (kind) {
            0 -> {
                return !controller.m_2.containsKey((dest as C).j_2)
            }

            1 -> {
                return !controller.m_2.containsKey((dest as C).j_2)
            }

            // A true argument picks the regions action and false picks the near-me action.
            2 -> {
                controller.o(
                    if (dest as Boolean) a_2(R.id.action_tab_locals_to_tab_locals_regions)
                    else a_2(R.id.action_tab_locals_to_tab_locals_near_me)
                )
                return done
            }

            else -> {
                (dest as K).apply {
                    // Static read kept for its class-loading side effect
                    val marker = F.q
                    d = com.facebook.appevents.iap.m.m(controller.j()).j_2
                    e = true
                }
                return done
            }
        }
    }
}
