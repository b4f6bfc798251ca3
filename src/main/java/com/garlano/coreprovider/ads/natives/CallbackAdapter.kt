/*
 * Adapts one function to several callback interfaces: the two Rx functional interfaces it
 * implements, plus the Play services task success and failure listeners. The kind fixed at
 * construction picks how apply casts the function's result and which helper onSuccess and
 * onFailure hand the value and function to.
 */
package com.garlano.coreprovider.ads.natives

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.S0
import com.teragence.client.datacollectors.LocationCollector
import io.reactivex.functions.c
import io.reactivex.functions.d
import io.reactivex.l
import io.reactivex.s
import org.reactivestreams.a_2

// `kind` selects which callback target this instance forwards to.
class CallbackAdapter(val kind: Int, val action: (Any?) -> Any?) : c<Any?>, d<Any, Any>, OnSuccessListener<Any?>, OnFailureListener {

    @Throws(Exception::class)
    override fun accept(`object`: Any?) {
        action(`object`)
    }

    @Throws(Exception::class)
    override fun apply(t: Any): Any = when(kind) {
        // Kinds 0 and 1 cast to l and a_2, and every other kind casts to s, so a result of any
        // other type throws ClassCastException.
        0 -> (action(t) as l<*>)
        1 -> (action(t) as a_2<*>)
        else -> (action(t) as s<*>)
    }

    override fun onSuccess(result: Any?) {
        when(kind) {
            4 -> action(result)
            5 -> S0.a(action, result)
            6 -> LocationCollector.b(result, action)
            else  -> LocationCollector.a(result, action)
        }
    }

    override fun onFailure(e: java.lang.Exception){
        when(kind) {
            7 -> LocationCollector.d(action, e)
            else -> LocationCollector.c(action, e)
        }
    }

}
