package de.pellatec.truth.external

import com.garlano.ituner.ItunerApplication
import de.pellatec.truth.TruthProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Starts the GeoTruth SDK: builds its location provider from the app's gt_config (once; later
 * calls reuse it).
 */
class b(arity: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TruthProvider.INSTANCE.getConfig(ItunerApplication.instance)
    }
}
