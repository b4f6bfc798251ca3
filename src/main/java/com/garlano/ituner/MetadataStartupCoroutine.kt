package com.garlano.ituner

import com.garlano.ituner.application.AppSettingsManager

/**
 * Launched once the manifest meta-data is read (ItunerApplication has already handed the app's
 * definition to the settings manager): starts the IP geolocation lookup for the app's code name
 * (stored codes younger than two days are reused).
 */
class MetadataStartupCoroutine(private val app: ItunerApplication) {
    fun run() {
        AppSettingsManager.getGeolocationCodes(app)
    }
}
