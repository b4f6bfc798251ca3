/*
 * Handles one volume callback by merging it into the pending change and relaunching the save, so
 * rapid callbacks collapse into one stored change.
 */
package com.garlano.ituner.usecases.volume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Date

class StartVolumeChangeAction(
    private val scope: CoroutineScope,
    private val holder: UserVolumeChangedUseCase,
    private val targetVolume: Float,
) {

    operator fun invoke() {
        // The use case keeps the pending volume change in buffer and its save job in saveDataJob
        (holder.saveDataJob as Job?)?.cancel("Callback invoked")

        // The buffer is non-null only while the earlier save has not yet started, since
        // SaveVolumeChangeAction clears it first. Example: callbacks to 0.3 and then 0.5 before
        // the save runs give a single change from 0.3 to 0.5, dated at the first callback.
        val currentChange = holder.buffer as VolumeChange?
        val volumeChange = if (currentChange != null) {
            VolumeChange(
                startDate = currentChange.startDate,
                startVolume = currentChange.startVolume,
                endVolume = targetVolume,
            )
        } else {
            // A new change starts at the target volume, not at the volume before the callback.
            VolumeChange(
                startDate = Date(),
                startVolume = targetVolume,
                endVolume = targetVolume,
            )
        }

        holder.buffer = volumeChange
        holder.saveDataJob = scope.launch {
            SaveVolumeChangeAction(this, holder, volumeChange).save()
        }
    }

}
