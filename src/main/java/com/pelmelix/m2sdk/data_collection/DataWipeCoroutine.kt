/*
 * Runs pending data wipes. A server wipe runs when the internal configuration asks for one. A
 * local wipe runs only when local data is flagged and no server wipe is pending.
 * M2InternalConfiguration is created on demand before each read.
 */
package com.pelmelix.m2sdk.data_collection

import android.content.Context
import com.pelmelix.m2sdk.configuration.M2InternalConfiguration

class DataWipeCoroutine(
    private val orchestrator: DataWipeOrchestrator,
    private val context: Context,
) {
    suspend fun invokeSuspend() {
        if (M2InternalConfiguration.instance == null) {
            M2InternalConfiguration.instance = M2InternalConfiguration()
        }
        if (M2InternalConfiguration.instance!!.needsServerWipe()) {
            orchestrator.wipeServer(context)
        }

        if (M2InternalConfiguration.instance == null) {
            M2InternalConfiguration.instance = M2InternalConfiguration()
        }
        if (M2InternalConfiguration.instance!!.getSDKLocalDataNeedsWipe()) {
            if (M2InternalConfiguration.instance == null) {
                M2InternalConfiguration.instance = M2InternalConfiguration()
            }
            // needsServerWipe is read again after the server step, so the local wipe runs only if
            // that flag is false at this point.
            if (!M2InternalConfiguration.instance!!.needsServerWipe()) {
                orchestrator.wipeLocal(context)
            }
        }
    }
}
