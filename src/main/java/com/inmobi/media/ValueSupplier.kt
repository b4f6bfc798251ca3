/*
 * Adapts the provider to a zero-argument Kotlin function, so every invocation calls provider.f()
 * afresh.
 */
package com.inmobi.media

class ValueSupplier(val provider: J1) : () -> Any? {
    override fun invoke(): Any? {
        return provider.f()
    }
}
