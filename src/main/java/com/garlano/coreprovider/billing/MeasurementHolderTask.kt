package com.garlano.coreprovider.billing

import com.cyleren.Z3

/**
 * The kinds of [BillingTask] other than 0 to 2, moved here unchanged: they clear the measurement
 * SDK holder ([Z3]) and need its core, which the billing kinds don't.
 */
class MeasurementHolderTask(val payload: Any, val flag: Boolean, val kind: Int) : (() -> Unit) {

    override fun invoke() {
        when (kind) {
            else -> {
                // Any kind other than 0 to 2 lands here. The four collections are cleared only
                // when flag is set, each one under its own lock.
                if (flag) {
                    val holder = payload as Z3
                    synchronized(holder.q) { holder.q.clear() }
                    synchronized(holder.p) { holder.p.clear() }
                    synchronized(holder.r) { holder.r.clear() }
                    synchronized(holder.s) { holder.s.clear() }
                }
                val holder = payload as Z3
                synchronized(androidx.lifecycle.B) {
                    holder.o?.j()
                    holder.o = null
                }
            }
        }
    }

}
