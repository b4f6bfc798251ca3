package androidx.work.impl.utils

import com.garlano.ituner.media.service2.dependencies.metadata.MetadataFetchTask
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataRequest
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Functions of the playback presenter's metadata subscription, chosen by [kind]: 8 keeps the
 * non-empty stream titles, 9 repeats the service request after a pause, 10 fetches the service's
 * metadata for a request, 11 retries a failed fetch a few times after a pause.
 */
class c(private val kind: Int) : io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Predicate<Any> {

    override fun apply(p: Any): Any {
        return when (kind) {
            9 -> (p as Observable<*>).delay(METADATA_REPEAT_SECONDS, TimeUnit.SECONDS)
            10 -> {
                val request = p as MetadataRequest
                Observable.fromCallable(MetadataFetchTask(request.deviceToken, request.radioId, request.appCodename))
            }
            11 -> (p as Observable<*>).take(METADATA_RETRIES.toLong()).delay(METADATA_REPEAT_SECONDS, TimeUnit.SECONDS)
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }

    override fun test(p: Any): Boolean {
        return when (kind) {
            8 -> (p as String).isNotEmpty()
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }

    private companion object {
        /** The pause between service requests, and before each retry. */
        const val METADATA_REPEAT_SECONDS = 15L
        const val METADATA_RETRIES = 2
    }
}
