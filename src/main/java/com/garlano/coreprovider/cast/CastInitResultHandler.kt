package com.garlano.coreprovider.cast

import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * The cast controller's init retries (kind 0): a failed init is logged and tried again a second
 * later, until ten seconds after [startedNs]; then the controller stays without cast.
 */
class CastInitResultHandler(
    private val controller: CastController,
    private val startedNs: Long,
    private val kind: Int,
) : (Flowable<Throwable>) -> Publisher<*> {

    override fun invoke(errors: Flowable<Throwable>): Publisher<*> = errors
        .doOnNext { timber.log.Timber.d("Cast init failed: " + it) }
        .takeWhile { System.nanoTime() - startedNs < TimeUnit.SECONDS.toNanos(10) }
        .delay(1, TimeUnit.SECONDS)
}
