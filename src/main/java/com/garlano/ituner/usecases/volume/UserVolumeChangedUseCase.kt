/*
 * Saves user volume changes to the database off the main thread and merges rapid calls into one
 * change. Each call cancels the pending save, then either extends the buffered change or starts a
 * new one. It then launches a fresh save on its own IO scope, and that save clears the buffer
 * before writing. Write errors go to the crash reporter.
 */
package com.garlano.ituner.usecases.volume

import com.garlano.ituner.ItunerApplication
import com.garlano.ituner.media.service2.dependencies.crashreporter.CrashReporter
import com.garlano.mytuner.dataprovider.db.objects.AppVolumeChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserVolumeChangedUseCase(
    private val crashReporter: CrashReporter
) {
    private val saveScope = CoroutineScope(Dispatchers.IO + Job())
    internal var saveDataJob: Job? = null
    internal var buffer: VolumeChange? = null

    suspend operator fun invoke(normalizedVolume: Float) {
        withContext(Dispatchers.IO) {
            // A pending save is replaced by the one for the latest volume
            saveDataJob?.cancel("Callback invoked")

            // If an earlier save was cancelled before it started, buffer still holds its change,
            // so that change keeps its start and only its endVolume moves. For example, calls with
            // 0.4 and then 0.6 in quick succession can yield a single change ending at 0.6.
            val volumeChange = buffer?.copy(endVolume = normalizedVolume)
            ?: VolumeChange.startNow(normalizedVolume)
            buffer = volumeChange

            saveDataJob = saveScope.launch {
                buffer = null
                saveToDatabase(volumeChange)
            }
        }
    }

    private fun saveToDatabase(change: VolumeChange) {
        try {
            AppVolumeChange.reportEvent(ItunerApplication.instance.database, change.startDate, change.startVolume, change.endVolume)
        } catch (e: Throwable) {
            crashReporter.reportNonFatal(e)
        }
    }
}
