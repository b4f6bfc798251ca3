/*
 * Runs a_2.j(), then starts a Firebase Remote Config fetch whose values are activated once it
 * completes.
 */
package com.garlano.ituner.media.service2

import androidx.versionedparcelable.a_2
import com.garlano.ituner.ItunerApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

private fun initRemoteConfig() {
    val app = ItunerApplication.instance
    a_2.j()
    FirebaseRemoteConfig.getInstance().fetchAndActivate()
}
