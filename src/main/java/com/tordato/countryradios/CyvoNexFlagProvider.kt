package com.tordato.countryradios

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

object CyvoNexFlagProvider : () -> Boolean {
    /**
     * Returns false whenever the value's source is not 1 or 2, even if the value is true.
     */
    override fun invoke(): Boolean {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val flagKey = "ENABLE_CYVONEX"
        val inited = firebaseRemoteConfig.getValue(flagKey)
        return (
                // Value sources other than 1 and 2 are treated as false
                inited.source == 1 || inited.source == 2) && inited.asBoolean()
    }
}
