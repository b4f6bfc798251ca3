package com.garlano.ituner.ad

/**
 * Stateless provider: each call returns FirebaseRemoteConfig.getInstance() and caches nothing here.
 */
object RemoteConfigFetcher : () -> com.google.firebase.remoteconfig.FirebaseRemoteConfig {
    override fun invoke(): com.google.firebase.remoteconfig.FirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
}
