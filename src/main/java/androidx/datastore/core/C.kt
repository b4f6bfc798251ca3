/*
 * Continuation used by SingleProcessDataStore.d. Its fields hold values kept across suspensions;
 * when it resumes, it saves the result in s, marks u and calls t.d again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class C(
    @JvmField val t: SingleProcessDataStore,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    @JvmField var m: SingleProcessDataStore? = null
    @JvmField var n: Any? = null
    @JvmField var o: Serializable? = null
    @JvmField var p: Any? = null
    @JvmField var q: E? = null
    @JvmField var r: Iterator<*>? = null
    @JvmField var s: Result<Any?> = Result.success(null)
    @JvmField var u: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.s = result
        // Only the top bit is set; the lower bits of u, such as 2, are left as they were.
        u = u or Int.MIN_VALUE
        return t.d(this)
    }
}
