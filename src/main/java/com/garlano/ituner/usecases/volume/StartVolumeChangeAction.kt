package com.garlano.ituner.usecases.volume

import com.android.billingclient.api.x
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Date

class StartVolumeChangeAction(
    private val scope: CoroutineScope,
    private val holder: x,
    private val targetVolume: Float,
) {

    /**
     * If the previous save job has not run yet, it is cancelled and replaced, so back-to-back
     * changes merge into one saved entry.
     */
    operator fun invoke() {
        // The holder keeps the pending volume change in c_3 and its save job in d_3
        (holder.d_3 as Job?)?.cancel("Callback invoked")

        val currentChange = holder.c_3 as VolumeChange?
        val volumeChange = if (currentChange != null) {
            VolumeChange(
                startDate = currentChange.startDate,
                startVolume = currentChange.startVolume,
                endVolume = targetVolume,
            )
        } else {
            // A new change starts at the target itself, not at the volume before the change.
            VolumeChange(
                startDate = Date(),
                startVolume = targetVolume,
                endVolume = targetVolume,
            )
        }

        holder.c_3 = volumeChange
        holder.d_3 = scope.launch {
            SaveVolumeChangeAction(this, holder, volumeChange).save()
        }
    }

}
