/*
 * A suspend lambda that ignores its scope and constructor arguments and calls stop on what
 * TruthProvider's getConfig returns for the application instance.
 */
package de.pellatec.truth.external

import com.garlano.ituner.ItunerApplication
import de.pellatec.truth.TruthProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Stops the GeoTruth SDK's location provider.
 */
class a_2(arity: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TruthProvider.INSTANCE.getConfig(ItunerApplication.instance).stop()
    }
}
