package androidx.navigation

/**
 * The kinds of [r] on the controller's saved back stacks (0 and 1), moved here unchanged so [r]
 * builds without them; kinds 2 and 3 stay [r]'s.
 */
class BackStackMapLambda(engine: H, kind: Int) : r(engine, kind) {
    override fun invoke(dest: Any?): Any? {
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
        }
        return super.invoke(dest)
    }
}
