/*
 * Turns cumulative traffic counters from TrafficStatsWrapper into per-interval deltas: recordUsage
 * covers mobile tx/rx, recordUsageTotals covers device-wide tx/rx. Each call subtracts the stored
 * previous reading and picks one of four cases. It re-baselines after a zero baseline, resets to
 * zero on a negative counter, holds a negative delta as pending, or stores the delta, offsetting a
 * pending negative once the new delta is large enough. collectUsage runs recordUsage, sums and
 * clears the mobile samples, and turns any exception into an all-zero sample.
 */
package com.pelmelix.m2sdk.data_collection

import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlin.math.abs

class WifiDataUsageTracker(private val trafficStatsWrapper: TrafficStatsWrapper) {
    /**
     * Holds the latest negative mobile delta until a later positive delta can absorb it;
     * pendingBadNetDelta does the same for device traffic.
     */
    private var pendingBadNetTraffic: TrafficSample? = null
    private var pendingBadNetDelta: TrafficSample? = null
    /**
     * Baselines are read at construction, so the first delta covers traffic since the tracker was
     * created.
     */
    private var prevMobileTx = trafficStatsWrapper.mobileTx()
    private var prevMobileRx = trafficStatsWrapper.mobileRx()

    private var prevDeviceTx = trafficStatsWrapper.deviceTx()
    private var prevDeviceRx = trafficStatsWrapper.deviceRx()

    /**
     * samples is filled by recordUsage and drained by collectUsage; deltaSamples is filled by
     * recordUsageTotals.
     */
    private val samples: MutableList<TrafficSample> = mutableListOf()
    private val deltaSamples: MutableList<TrafficSample> = mutableListOf()

    private val logger = M2SDKLogger.getLogger("WIFI")

    private fun recordUsage() {
        logger.v("WIFI", "begin data usage calculations")

        val currentTotalMobileTx = trafficStatsWrapper.mobileTx()
        val currentTotalMobileRx = trafficStatsWrapper.mobileRx()

        logger.v("WIFI", "currentTotalMobileTx:$currentTotalMobileTx")
        logger.v("WIFI", "currentTotalMobileRx:$currentTotalMobileRx")
        // Example: previous tx 1000 and current tx 1500 give a delta of 500.
        val mobileDeltaTx = currentTotalMobileTx - prevMobileTx
        val mobileDeltaRx = currentTotalMobileRx - prevMobileRx
        // sample type 0 marks mobile traffic
        val result = TrafficSample(0, mobileDeltaTx, mobileDeltaRx)
        logger.v("WIFI", "result.rx:${result.rx}")
        logger.v("WIFI", "result.tx:${result.tx}")
        // previous one or the other was 0, so ignore this data
        if ((prevMobileRx == 0.toLong() || prevMobileTx == 0.toLong()) && (currentTotalMobileRx > 0 && currentTotalMobileTx > 0)
        ) {
            logger.v("WIFI", "first if")
            logger.v("WIFI", "prevTotalMobileRx:$prevMobileRx")
            logger.v("WIFI", "prevTotalMobileTx:$prevMobileTx")
            // Only the baselines move and no sample is stored; e.g. prev rx 0 with current
            // 5000/3000 just sets prev to 5000/3000.
            prevMobileRx = currentTotalMobileRx
            prevMobileTx = currentTotalMobileTx
        } else if (currentTotalMobileRx < 0 || currentTotalMobileTx < 0) {
            logger.v("WIFI", "2nd if")
            logger.v("WIFI", "prevTotalMobileRx:0")
            logger.v("WIFI", "prevTotalMobileTx:0")
            // After this reset the next positive reading hits the first branch and is only
            // re-baselined, not counted.
            prevMobileRx = 0
            prevMobileTx = 0
        } else if (result.tx < 0 || result.rx < 0) {
            logger.v("WIFI", "3rd if")
            logger.v("WIFI", "prevTotalMobileRx:$prevMobileRx")
            logger.v("WIFI", "prevTotalMobileTx:$prevMobileTx")
            logger.v("WIFI", "result.rx:${result.rx}")
            logger.v("WIFI", "result.tx:${result.tx}")
            // A counter that went down (prev 800, now 500, delta -300) is held instead of stored,
            // replacing any earlier pending value, while the baseline still advances.
            pendingBadNetTraffic = result
            prevMobileRx = currentTotalMobileRx
            prevMobileTx = currentTotalMobileTx
        } else {
            prevMobileRx = currentTotalMobileRx
            prevMobileTx = currentTotalMobileTx
            logger.v("WIFI", "last else")

            pendingBadNetTraffic?.let {
                // Offsets apply only when both new tx and rx exceed the pending magnitudes.
                // Pending -300/-100 and new 500/200 give a stored 200/100 and clear it. Otherwise
                // the pending sample stays and the new delta is stored unadjusted.
                if (result.tx > abs(it.tx) && result.rx > abs(it.rx)) {
                    logger.v("WIFI", "last if")
                    logger.v(
                        "WIFI",
                        "tx:${result.tx}> badNetTx:${abs(it.tx)}&& rx:${result.rx}> badNetRx:${abs(it.rx)}"
                    )
                    result.tx += it.tx
                    result.rx += it.rx
                    pendingBadNetTraffic = null
                }
            }

            samples.add(result)
        }
        M2SDKLogger.getLogger("WIFI").v("WIFI", "return result tx:${result.tx} rx:${result.rx}")
    }

    fun recordUsageTotals() {
        val currentTotalDeviceTx = trafficStatsWrapper.deviceTx()
        val currentTotalDeviceRx = trafficStatsWrapper.deviceRx()

        val deviceDeltaTx = currentTotalDeviceTx - prevDeviceTx
        val deviceDeltaRx = currentTotalDeviceRx - prevDeviceRx

        // sample type 1 marks device traffic
        val result = TrafficSample(1, deviceDeltaTx, deviceDeltaRx)


        // previous one or the other was 0, so ignore this data
        if ((prevDeviceRx == 0.toLong() || prevDeviceTx == 0.toLong()) && (currentTotalDeviceRx > 0 && currentTotalDeviceTx > 0)
        ) {
            prevDeviceRx = currentTotalDeviceRx
            prevDeviceTx = currentTotalDeviceTx
        } else if (currentTotalDeviceRx < 0 || currentTotalDeviceTx < 0) {
            prevDeviceRx = 0
            prevDeviceTx = 0
        } else if (result.tx < 0 || result.rx < 0) {
            // Same handling as the mobile path: a negative device delta is held and the baseline
            // advances.
            pendingBadNetDelta = result
            prevDeviceRx = currentTotalDeviceRx
            prevDeviceTx = currentTotalDeviceTx
        } else {
            prevDeviceRx = currentTotalDeviceRx
            prevDeviceTx = currentTotalDeviceTx

            pendingBadNetDelta?.let {
                // deviceDeltaTx still equals result.tx here because result has not yet been
                // adjusted.
                if (deviceDeltaTx > abs(it.tx) && result.rx > abs(it.rx)) {
                    result.tx += it.tx
                    result.rx += it.rx
                    pendingBadNetDelta = null
                }
            }

            deltaSamples.add(result)
        }
    }

    companion object {
        /**
         * The sum covers all mobile samples since the last collect, including the one just
         * recorded; if anything throws, samples is left uncleared.
         */
        fun collectUsage(tracker: WifiDataUsageTracker) = try {
            tracker.recordUsage()

            val result = TrafficSample(0, 0, 0)
            // recordUsage only adds type 0 samples, so the filter keeps every mobile entry.
            val mobileSamples = tracker.samples.filter {
                it.type == 0
            }
            mobileSamples.forEach {
                result.rx += it.rx
                result.tx += it.tx
            }
            // Clearing after summing makes each collect report only traffic since the previous
            // one.
            tracker.samples.clear()

            result
        } catch (e: Exception) {
            TrafficSample(0, 0, 0)
        }
    }
}
