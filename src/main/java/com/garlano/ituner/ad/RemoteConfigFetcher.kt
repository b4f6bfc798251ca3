package com.garlano.ituner.ad

/**
 * Stateless provider: each call returns b.e() and caches nothing here.
 */
object RemoteConfigFetcher : () -> com.google.firebase.remoteconfig.b {
    override fun invoke(): com.google.firebase.remoteconfig.b = com.google.firebase.remoteconfig.b.e()
}
