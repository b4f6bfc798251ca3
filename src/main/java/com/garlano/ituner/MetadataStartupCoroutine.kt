package com.garlano.ituner

import com.garlano.ituner.application.AppSettingsManager
import com.garlano.player.playlist.parser.AppDefinition

/**
 * Launched once the manifest meta-data is read: hands the app's definition to the settings manager
 * and starts the IP geolocation lookup for the app's code name (stored codes younger than two days
 * are reused).
 */
class MetadataStartupCoroutine(private val app: ItunerApplication) {
    fun run() {
        AppSettingsManager.init(
            AppDefinition.appCodename,
            AppDefinition.appStoreUrl,
            app.appUnlockRepository,
            app.appUsageTrackerModule
        )
        AppSettingsManager.getGeolocationCodes(app)
    }
}
