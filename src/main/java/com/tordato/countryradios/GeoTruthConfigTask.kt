package com.tordato.countryradios

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class GeoTruthConfigTask {
    @OptIn(DelicateCoroutinesApi::class)
    fun execute() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val flagKey = "INIT_GEOTRUTH_SDK"
        val allValues = firebaseRemoteConfig.all
        val flagValue = firebaseRemoteConfig.getValue(flagKey)
        // Acts only when the key is present and its value's source equals 2. Otherwise neither call
        // runs.
        if (allValues.containsKey(flagKey) &&
            flagValue.source == 2) {
            val isInitGeotruthSdk = flagValue.asBoolean()
            if (isInitGeotruthSdk) {
                // Both branches pass GlobalScope to async, and the flag only selects b or a_2 as the
                // argument.
                GlobalScope.async(block =
                de.pellatec.truth.external.b(2, null))
            } else {
                GlobalScope.async(block =
                de.pellatec.truth.external.a_2(2, null))
            }
        }
    }
}
