/*
 * Builds the metadata stream for a station by first polling the station's server metadata every
 * SERVER_METADATA_REPEAT_SECONDS, mapping each result to a MetadataResponse and skipping
 * consecutive equal ones. When the server reports that no metadata is available, or when the retry
 * handler runs out of attempts, the polling stream completes and concat subscribes to the ICY
 * stream from RxIcyMetadataObservable. retryAttemptsWithDelay supplies that bounded retry handler.
 * A final fallback turns any error that still remains into one empty response.
 */
package com.garlano.ituner.media.service2.dependencies.metadata;

import com.garlano.ituner.media.player.LocalRemotePlayer;
import com.garlano.ituner.utils.Utils;
import com.garlano.mytuner.dataprovider.api.APIResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * WHAT?
 * Combines server-provided metadata and ICY metadata (enriched through the Apple lookup) into a single
 * user-facing metadata stream.
 * <p>
 * HOW?
 * - Polls the server metadata, repeating the request with a fixed delay.
 * - Stops polling the server once it reports that no metadata is available, then switches to ICY metadata
 * via {@link Observable#concat(ObservableSource, ObservableSource)}.
 * - Skips consecutive equal metadata via distinctUntilChanged.
 * - Retries a limited number of times with a fixed delay to recover from server failures.
 * - Emits a fallback empty metadata response on error.
 */
public class RxMasterMetadataObservable {

    /**
     * Used both as the pause between successful polls and as the wait before each retry after a
     * failure.
     */
    private static final long SERVER_METADATA_REPEAT_SECONDS = 15;
    /**
     * Limits how many errors retryAttemptsWithDelay pairs with a retry, after which its handler
     * completes and polling stops.
     */
    private static final int SERVER_FAILED_RETRIES = 2;

    public static Observable<MetadataResponse> observeMetadata(LocalRemotePlayer service,
                                                               long itunesStationId,
                                                               String defaultStationName,
                                                               String metaUrl,
                                                               String country) {
        Observable<RxServerMetadataResult> rxServerMetadataObservable = RxServerMetadataObservable.getObservable(itunesStationId, metaUrl, country);

        Observable<MetadataResponse> rxServerMetadataFetchObservable = rxServerMetadataObservable
                .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() { // Delay and repeat
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Object> objectObservable) throws Exception {
                        return delayRepeatSource(objectObservable);
                    }
                })
                .takeWhile(new Predicate<RxServerMetadataResult>() {
                    @Override
                    public boolean test(@NonNull RxServerMetadataResult referenceMetadataAPIResponse) throws Exception {
                        // takeWhile completes the polling stream at the first result whose
                        // metadata says none is available, without emitting that result, and this
                        // completion is what lets concat switch to ICY.
                        return shouldKeepResult(referenceMetadataAPIResponse);
                    }
                })
                .map(new Function<RxServerMetadataResult, MetadataResponse>() {
                    @Override
                    public MetadataResponse apply(@NonNull RxServerMetadataResult rxResponse) throws Exception {
                        return mapApiResult(defaultStationName, rxResponse);
                    }
                })
                .distinctUntilChanged()
                .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                        return retryWithDelay(throwableObservable);
                    }
                });

        // concat subscribes to the ICY stream only after the server stream completes, so the ICY
        // listener is not registered while the server keeps supplying metadata.
        return Observable
                .concat(rxServerMetadataFetchObservable, RxIcyMetadataObservable.getObservable(service, defaultStationName))
                .onErrorReturnItem(MetadataResponse.emptyResponse(defaultStationName, Utils.getCurrentDate(), "MASTER_ERROR"));
    }

    private static ObservableSource delayRepeatSource(Observable<Object> objectObservable) throws Exception {
        return objectObservable.delay(SERVER_METADATA_REPEAT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Returns true to keep polling, which happens when the result has no metadata object or when
     * that object does not flag metadata as unavailable.
     */
    private static boolean shouldKeepResult(RxServerMetadataResult referenceMetadataAPIResponse) throws Exception {
        return referenceMetadataAPIResponse.getApiMetadata() == null
                || !referenceMetadataAPIResponse.getApiMetadata().getNoMetadataAvailable();
    }

    private static MetadataResponse mapApiResult(String defaultStationName,
                                                 RxServerMetadataResult rxResponse) throws Exception {
        return parseApiMetadata(rxResponse, defaultStationName);
    }

    private static ObservableSource retryWithDelay(Observable<Throwable> throwableObservable) throws Exception {
        return retryAttemptsWithDelay(throwableObservable, SERVER_METADATA_REPEAT_SECONDS, SERVER_FAILED_RETRIES);
    }

    private static MetadataResponse parseApiMetadata(RxServerMetadataResult rxApiResponse, String default_station_name) {
        APIResponse.RadioMetadata referenceMetadata = rxApiResponse.getApiMetadata();
        // A missing metadata object still yields a MASTER_API_NULL response dated with the
        // result's request date, so subscribers see a value for that poll and polling goes on.
        if (referenceMetadata == null) {
            return MetadataResponse.emptyResponse(
                    default_station_name,
                    rxApiResponse.getRequestDate(),
                    "MASTER_API_NULL"
            );
        }
        return new MetadataResponse(
                referenceMetadata.getArtistName(),
                referenceMetadata.getTrackName(),
                referenceMetadata.getArtworkUrlLarge(),
                referenceMetadata.getMetadata(),
                referenceMetadata.getItunesSongId(),
                referenceMetadata.getPreviewUrl(),
                default_station_name,
                rxApiResponse.getRequestDate(),
                "MASTER_API_PARSE"
        );
    }

    /**
     * Creates an observable that retries a certain number of times with a fixed delay
     *
     * @param delaySeconds how long to wait before each retry
     * @param retryCount   the maximum number of retries
     */
    private static Observable<?> retryAttemptsWithDelay(Observable<?> errors,
                                                        long delaySeconds,
                                                        int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("count >= 0 required but it was " + retryCount);
        }

        Observable<Integer> countObservable;
        // The count source holds one item per allowed retry: none for 0, a single 0 for 1, and 0
        // to retryCount-1 otherwise, so SERVER_FAILED_RETRIES = 2 gives 0 and 1.
        if (retryCount == 0) {
            countObservable = Observable.empty();
        } else if (retryCount == 1) {
            countObservable = Observable.just(0);
        } else {
            countObservable = Observable.range(0, retryCount);
        }

        // zipWith pairs the n-th error with the n-th count item, and once the count source is used
        // up and done, zip completes, and a completing handler makes retryWhen complete instead of
        // passing the error on.
        return errors
                .zipWith(countObservable, new BiFunction<Object, Integer, Integer>() { // Keep count
                    @Override
                    public Integer apply(@NonNull Object o, @NonNull Integer integer) throws Exception {
                        return integer;
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<?>>() { // Delay each retry
                    @Override
                    public ObservableSource<?> apply(@NonNull Integer retryAttempt) throws Exception {
                        // Every retry waits the same delay whatever the attempt number, a negative
                        // delay is clamped to 0, and the timer runs on the computation scheduler,
                        // so the resubscription happens there.
                        double variableValue = Math.max(delaySeconds, 0);
                        return Observable.timer((long) variableValue, TimeUnit.SECONDS, Schedulers.computation());
                    }
                });
    }

}
