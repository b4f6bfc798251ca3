/*
 * Retries until WorkManager can be obtained, leaving the instance or null in a holder shared with
 * the caller.
 */
package de.pellatec.truth

import android.content.Context
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.jvm.internal.Ref

internal class WorkManagerPoller(
    private val managerHolder: Ref.ObjectRef<WorkManager?>,
    private val context: Context,
    private val delayMillis: Long,
) {
    suspend fun poll(scope: CoroutineScope) {
        while (scope.isActive) {
            managerHolder.element = try {
                WorkManager.getInstance(context)
            } catch (e: IllegalStateException) {
                null
            }

            // Cancellation can end the loop with null still held.
            if (managerHolder.element != null) break
            delay(delayMillis)
        }
    }
}
