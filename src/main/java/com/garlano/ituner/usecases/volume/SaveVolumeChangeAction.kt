/*
 * Writes one buffered volume change as a VolumeEntry row, inside the coroutine that
 * StartVolumeChangeAction launches.
 */
package com.garlano.ituner.usecases.volume

import com.garlano.mytuner.dataprovider.db.greendao.VolumeEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.internal.firebase.inappmessaging.v1.sdkserving.q
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

class SaveVolumeChangeAction(
    private val scope: CoroutineScope,
    private val holder: UserVolumeChangedUseCase,
    private val volumeChange: VolumeChange,
) {

    fun save() {
        // If a newer callback has already cancelled this job, this throws here, so a superseded
        // save neither clears the buffer nor inserts a row.
        scope.ensureActive()

        // The buffer is cleared before the insert, so the next callback starts a fresh change even
        // if the insert fails.
        holder.buffer = null

        try {
            val daoSession = androidx.versionedparcelable.a_2.j().getDatabase()
            daoSession.volumeEntryDao.insert(VolumeEntry().apply {
                start_date = q.W(volumeChange.startDate)
                start_volume = volumeChange.startVolume
                end_volume = volumeChange.endVolume
            })
        } catch (t: Throwable) {
            // Database errors are reported to Crashlytics and go no further.
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

}
