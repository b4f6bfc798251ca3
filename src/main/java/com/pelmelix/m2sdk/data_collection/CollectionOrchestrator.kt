/*
 * Starts and restarts the SDK's data collection by driving network, location and wifi
 * orchestrators, each resolved lazily from Koin. startCollecting may trigger a device sync, then
 * starts the network orchestrator, and only if that returns true starts location and wifi. It then
 * stores the outcome under COLLECTION_RUNNING and bumps a monitor counter. restartCollection2
 * restarts all three in the order network, location, wifi, but only while M2SDK reports
 * monitoring.
 */
package com.pelmelix.m2sdk.data_collection

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.configuration.ConfigurationKey
import com.pelmelix.m2sdk.configuration.M2SDKConfiguration
import com.pelmelix.m2sdk.data_collection.location.LocationCollectionOrchestrator
import com.pelmelix.m2sdk.data_collection.network.NetworkOrchestrator
import com.pelmelix.m2sdk.data_collection.wifi.WifiCollectionOrchestrator
import com.pelmelix.m2sdk.external.M2SDK
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.logger.monitor_stats.LoggingEvents
import com.pelmelix.m2sdk.logger.monitor_stats.MonitorStatsLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class CollectionOrchestrator : KoinComponent {

    /**
     * Lazy get defers each Koin lookup until first use, so building this class resolves nothing.
     */
    private val networkOrchestrator: NetworkOrchestrator by lazy { get() }

    private val locationOrchestrator: LocationCollectionOrchestrator by lazy { get() }

    private val wifiOrchestrator: WifiCollectionOrchestrator by lazy { get() }

    private val deviceRepository: DeviceRepository by lazy { get() }

    suspend fun startCollecting(context: Context): Boolean {
        if (M2SDKConfiguration.getInstance().isDeviceSyncEnabled()) {
            deviceRepository.syncDeviceAsync()
        }

        val started = networkOrchestrator.startNetwork()
        // A failed network start leaves location and wifi untouched.
        if (started) {
            locationOrchestrator.start(context)
            wifiOrchestrator.start()
        }

        M2SDKLogger.logThreadScope("M2SDK_STARTUP", "CollectionOrchestrator \n\tstartCollecting() started: $started")
        // Written on both outcomes, so a failed start records false rather than keeping an older
        // value.
        M2SDKConfiguration.getInstance().set(ConfigurationKey.COLLECTION_RUNNING, started)

        // Counted on every call, whether or not collection actually started.
        MonitorStatsLogger.increment(LoggingEvents.SDK_COLLECTION_STARTED, 1)

        return started
    }

    suspend fun restartCollection2() {
        // Returns without restarting anything when monitoring is off.
        if (!M2SDK.isMonitoring()) return

        M2SDKLogger.logThread("M2SDK_STARTUP", "CollectionOrchestrator \n\trestartCollection()")
        M2SDKLogger.logThreadScope("M2SDK_STARTUP", "CollectionOrchestrator \n\t---- restartCollection() --- queueMNSIJob ")

        networkOrchestrator.restart()
        M2SDKLogger.i("permission_logs", "NetworkCollectionOrchestrator restarted")

        locationOrchestrator.restart()
        M2SDKLogger.i("permission_logs", "LocationCollectionOrchestrator restarted")

        wifiOrchestrator.restart()
        M2SDKLogger.i("permission_logs", "WifiCollectionOrchestrator restarted")
    }

    companion object {
        /**
         * Nullable holder that nothing in this class assigns.
         */
        var instance: CollectionOrchestrator? = null
    }
}
