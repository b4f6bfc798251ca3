package com.tordato.countryradios

import com.google.firebase.remoteconfig.b

object CyvoNexFlagProvider : () -> Boolean {
    /**
     * Returns false whenever b is not 1 or 2, even if a() would be true.
     */
    override fun invoke(): Boolean {
        val firebaseRemoteConfig = b.e()
        val flagKey = "ENABLE_CYVONEX"
        val inited = firebaseRemoteConfig.h_2.d(flagKey)
        return (
                // Value sources other than 1 and 2 are treated as false
                inited.b == 1 || inited.b == 2) && inited.a()
    }
}
