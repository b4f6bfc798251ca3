/*
 * Zero-argument function object that calls b with 17 for kind 0 and 18 for any other kind; two
 * shared instances cover the two cases.
 */
package com.garlano.ituner.repositories

import androidx.core.provider.b
import kotlin.jvm.internal.Lambda

class ProviderFactory(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> b(17)
            else -> b(18)
        }
    }

    companion object {
        val factoryA = ProviderFactory(0, 0)
        val factoryB = ProviderFactory(0, 1)
    }
}
