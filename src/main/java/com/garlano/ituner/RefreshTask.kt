/*
 * Only registers a ConsentListener with code 4 on host.adsConsent, and passes nothing on.
 */
package com.garlano.ituner

class RefreshTask(private val host: GeoTruthSettings) {
    suspend operator fun invoke() {
        host.adsConsent.addListener(ConsentListener(host, 4))
    }
}
