/*
 * Callback that, for each entry it receives, sets both shared boolean flags and then hands the
 * entry, saveState and pending deque to engine.t.
 */
package androidx.navigation

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class q(
    val popped: Ref.BooleanRef,
    val changed: Ref.BooleanRef,
    val engine: H,
    val saveState: Boolean,
    val pending: ArrayDeque<k>
) : Lambda<Unit>(1),
    Function1<k, Unit> {
    override fun invoke(entry: k) {
        popped.element = true
        changed.element = true
        engine.t(entry, saveState, pending)
    }
}
