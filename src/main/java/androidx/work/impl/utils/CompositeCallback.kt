package androidx.work.impl.utils

import com.garlano.ituner.media.service2.dependencies.metadata.ItemMapper
import com.garlano.ituner.media.service2.dependencies.metadata.MetadataResult
import com.cellrebel.sdk.tti.ServerSelection
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Shared implementation of several callback and function interfaces; [kind] selects the behaviour.
 * The roles of the libraries this class was merged with (kinds 0, 4, 7, 15 to 24 and the default of
 * apply, the ad SDKs' listeners, the remote config completion and the billing callback) are CompositeCallbackLibraryRoles'.
 */
class CompositeCallback(
    @JvmField val kind: Int,
) : Function<Any, Any?>,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    Predicate<Any>,
    BiFunction<Any, Any, Any>,
    ServerSelection.LatencyMeasurerFactory
{

    // Zip function: keeps the second value
    override fun apply(first: Any, second: Any): Any = second as Int

    override fun apply(input: Any): Any? {
        return when (kind) {
            // 15 second timed operator on the computation scheduler
            9 -> {
                val source = input as Observable<Any?>
                val unit = TimeUnit.SECONDS
                val scheduler = Schedulers.computation()
                source.delay(15L, unit, scheduler)
            }

            // Zips the stream with a second source, then maps the items
            11 -> {
                val source = input as Observable<Any?>
                val secondSource = Observable.range(0, 2)
                // Kind 12 has no branch of its own; its two-argument apply ignores kind and
                // returns the second value cast to Int.
                val zipper = CompositeCallback(12)
                // Source order matters: items from input come first in each zipped pair and items
                // from secondSource come second.
                // Zipped items are then mapped by ItemMapper.
                @Suppress("UNCHECKED_CAST")
                Observable.zip(source, secondSource, zipper)
                    .flatMap(ItemMapper() as Function<Any?, ObservableSource<Any?>>)
            }

            // The other kinds are CompositeCallbackLibraryRoles'.
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    // OnConsentFormLoadFailureListener
    override fun onConsentFormLoadFailure(formError: FormError) {
        timber.log.Timber.e("Form load failed (" + formError.errorCode + ") => \"" + formError.message + "\"")
    }

    // The default branch casts input to a non-null Boolean, so a null input throws.
    override fun test(input: Any): Boolean {
        return when (kind) {
            // Whitespace-only strings pass this check; only null and empty strings are rejected.
            8 -> !(input as String?).isNullOrEmpty()
            // Filter: Stream metadata
            10 -> {
                val metadata = (input as MetadataResult).metadata
                // Items pass when there is no metadata object at all, or when the metadata does
                // not report that none is available.
                metadata == null || !metadata.noMetadataAvailable
            }
            else -> input as Boolean == true
        }
    }
}

/** The name the callers build this class under. */
typealias c = CompositeCallback
