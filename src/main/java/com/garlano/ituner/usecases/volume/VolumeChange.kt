package com.garlano.ituner.usecases.volume

import java.util.Date

/**
 * One stored volume adjustment: when it began, the volume at its start, and the final volume.
 */
data class VolumeChange(
    val startDate: Date,
    val startVolume: Float,
    val endVolume: Float,
) {
    companion object {
        /** A change beginning now: it starts and, until the next callback, ends at [volume]. */
        fun startNow(volume: Float) = VolumeChange(Date(), volume, volume)
    }
}
