/*
 * Continuation passed into E.a. Its fields carry values across suspensions; when it resumes, it
 * stores the result in r, marks t and calls s.a with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.datastore.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class D(
    @JvmField val s: E,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {

    @JvmField var m: Any? = null
    @JvmField var n: Any? = null
    @JvmField var o: Any? = null
    @JvmField var p: kotlin.jvm.internal.E? = null
    @JvmField var q: SingleProcessDataStore? = null
    @JvmField var r: Result<Any?> = Result.success(null)
    @JvmField var t: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.r = result
        // Sets only the top bit of t, leaving a lower value such as 1 intact.
        t = t or Int.MIN_VALUE
        return s.a(null, this)
    }
}
