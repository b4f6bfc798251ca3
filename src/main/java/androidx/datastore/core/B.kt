/*
 * Continuation passed into SingleProcessDataStore.b. Each time it resumes, it stores the result in
 * p, marks r and calls b again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class B(
    @JvmField val q: SingleProcessDataStore,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    @JvmField var m: Any? = null
    @JvmField var n: SingleProcessDataStore? = null
    @JvmField var o: kotlinx.coroutines.s? = null
    @JvmField var p: Result<Any?> = Result.success(null)
    @JvmField var r: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.p = result
        // OR with Int.MIN_VALUE sets only the top bit, so lower bits such as 3 keep their value.
        r = r or Int.MIN_VALUE
        return SingleProcessDataStore.b(q, null, this)
    }
}
