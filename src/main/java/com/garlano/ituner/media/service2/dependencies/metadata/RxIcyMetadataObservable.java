/*
 * Turns the player's stream-title callbacks into a stream of song responses. observeIcyMetadata
 * wraps a listener registration in an Observable, and getObservable filters and deduplicates the
 * titles on the IO scheduler. Each remaining title goes through one Apple lookup, and the result
 * is mapped to a MetadataResponse. The listener is set when the Observable is subscribed and
 * cleared when it is disposed. A failed lookup yields an empty response for that title instead of
 * ending the stream.
 */
package com.garlano.ituner.media.service2.dependencies.metadata;

import com.garlano.ituner.media.player.LocalRemotePlayer;
import com.garlano.ituner.media.player.listeners.MetadataListener;
import com.garlano.ituner.utils.Utils;
import com.garlano.mytuner.dataprovider.api.apple.AppleSongMetadata;
import com.garlano.mytuner.dataprovider.api.apple.AppleSongsAPI;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.concurrent.Callable;

/**
 * WHAT?
 * Observes ICY metadata from the player and maps it to iTunes/Apple song information.
 * <p>
 * HOW?
 * - Registers as a {@link MetadataListener} on the player to obtain ICY metadata strings.
 * - Ignores empty metadata and skips consecutive duplicates to avoid redundant API calls.
 * - Queries the Apple iTunes API to resolve artwork and track info via {@link AppleSongsAPI}.
 * - Falls back to an "empty" response when the Apple query fails.
 * <p>
 * WHEN?
 * - Subscribes to the player on the main thread and processes the metadata on the IO scheduler.
 * - Emits one response per stream-metadata change.
 */
@SuppressWarnings({"Convert2MethodRef", "unused"})
public class RxIcyMetadataObservable {

    private static final String TAG = "RxIcyMetadataObservable";

    // Only the static methods are used, and no instance is ever created.
    private RxIcyMetadataObservable() { }

    public static Observable<MetadataResponse> getObservable(final LocalRemotePlayer player,
                                                             final String defaultStationName) {
        // subscribeOn(mainThread) makes the listener registration in observeIcyMetadata run on the
        // main thread, while observeOn(io) moves the filtering, deduplication and Apple lookups
        // off it.
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Scheduler io = Schedulers.io();

        return observeIcyMetadata(player)
                .subscribeOn(mainThread)
                .observeOn(io)
                // Ignora metadata vazia (stream não retornou título)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull String metadata) throws Exception {
                        // A null title from the player is dropped here too, before
                        // distinctUntilChanged sees it.
                        return metadata != null
                                && !metadata.isEmpty();
                    }
                })      // ignore empty metadata
                .distinctUntilChanged()      // ignora metadata igual à anterior
                .flatMap(new Function<String, ObservableSource<MetadataResponse>>() {
                    @Override
                    public ObservableSource<MetadataResponse> apply(@io.reactivex.annotations.NonNull String rx_str_data) throws Exception {
                        // flatMap subscribes to each lookup as its title arrives and emits that
                        // lookup's response when it finishes, so a slow request does not hold back
                        // the next title.
                        return getAppleMetadataObservable(defaultStationName, rx_str_data);
                    }
                });
    }

    // Wraps the blocking lookup in a deferred Single, so nothing is requested until subscription,
    // which happens on the IO thread chosen in getObservable.
    private static Single<AppleSongMetadata> getAppleMetadataFromApi(String rx_str_data, String defaultStationName) {

        Callable<AppleSongMetadata> callable = new Callable<AppleSongMetadata>() {
            @Override
            public AppleSongMetadata call() throws Exception {
                AppleSongMetadata rx_apple_meta = AppleSongsAPI.getSongInfo(rx_str_data, defaultStationName);
                // A null result becomes AppleSongMetadata.EMPTY because fromCallable treats a null
                // return as an error, so a missed match still yields a response built from the
                // EMPTY fields and tagged ICY_PARSE_APPLE.
                return rx_apple_meta != null
                        ? rx_apple_meta
                        : AppleSongMetadata.EMPTY;
            }
        };
        return Single.fromCallable(callable);
    }

    private static ObservableSource getAppleMetadataObservable(final String default_station_name,
                                                               final String str_data) throws Exception {
        // The time is taken once per title before the request starts, so the success response and
        // the error response for the same title carry the same time.
        final Date requestDate = Utils.getCurrentDate();
        return getAppleMetadataFromApi(str_data, default_station_name)
                .map(new Function<AppleSongMetadata, MetadataResponse>() {
                    @Override
                    public MetadataResponse apply(@io.reactivex.annotations.NonNull AppleSongMetadata rx_intent) throws Exception {
                        return parseAppleMetadata(rx_intent, str_data, default_station_name, requestDate, "ICY_PARSE_APPLE");
                    }
                })
                .onErrorReturnItem(MetadataResponse.emptyResponse(default_station_name, requestDate, "ICY_ERROR"))
                .toObservable();
    }

    private static void addMetadataListener(LocalRemotePlayer player,
                                            ObservableEmitter<String> emitter) throws Exception {
        MetadataListener metadataListener = new PlayerMetadataListener(emitter);
        player.setMetadataListener(metadataListener);
    }

    private static void removeMetadataListener(LocalRemotePlayer player) throws Exception {
        // Called from doOnDispose, it passes null to setMetadataListener whatever listener is set
        // at that moment.
        player.setMetadataListener(null);
    }

    private static Observable<String> observeIcyMetadata(final LocalRemotePlayer player) {
        ObservableOnSubscribe<String> observer = new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final @io.reactivex.annotations.NonNull ObservableEmitter<String> emitter) throws Exception {
                addMetadataListener(player, emitter);
            }
        };

        // This code never completes or errors the emitter, so the stream stays open until the
        // subscriber disposes it, and disposal is when doOnDispose clears the listener.
        return Observable.create(observer)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        removeMetadataListener(player);
                    }
                });
    }

    // Copies the artist, track name, artwork URL, track id and preview URL from the lookup result
    // and keeps the raw ICY string beside them, so the response still carries the original title
    // when the lookup found nothing.
    private static MetadataResponse parseAppleMetadata(AppleSongMetadata rx_apple_metadata,
                                                       String str_data,
                                                       String defaultStationName,
                                                       Date requestDate,
                                                       String source) {
        String artist = rx_apple_metadata.getArtist();
        String song = rx_apple_metadata.getTrackName();
        String artwork = rx_apple_metadata.getArtworkUrl();
        int songId = rx_apple_metadata.getTrackId();
        String previewUrl = rx_apple_metadata.getPreviewUrl();

        return new MetadataResponse(
                artist, song,
                artwork,
                str_data,
                songId,
                previewUrl,
                defaultStationName,
                requestDate,
                source
        );
    }

    // Bridges the player callback to Rx by forwarding every title unchanged, null and empty ones
    // included, and leaves the filtering to getObservable.
    public static class PlayerMetadataListener implements MetadataListener {
        private ObservableEmitter<String> emitter;

        public PlayerMetadataListener(ObservableEmitter<String> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onMetadataUpdate(String programTitle) {
            // Titles reported after the subscriber has disposed are dropped, not pushed into a
            // finished emitter.
            if (!emitter.isDisposed())
                emitter.onNext(programTitle);
        }
    }

}
