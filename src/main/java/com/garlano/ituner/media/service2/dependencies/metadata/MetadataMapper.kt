/*
 * Maps one step of the presenter's track-metadata chain as an Rx Function, with the branch chosen
 * by kind. Kind 0 takes a stream URL and returns a Maybe that always emits one TrackMetadata, the
 * fetched one or a fallback. Any other kind turns a MetadataResult into TrackMetadata. Every
 * result carries name and a source label.
 */
package com.garlano.ituner.media.service2.dependencies.metadata

import androidx.media3.exoplayer.source.G

/**
 * MetadataFetcher's apply, moved here so the playback presenter's metadata builds without
 * MetadataFetcher's other roles: [name] the stream key the tracks carry, [kind] which mapping.
 */
class MetadataMapper(streamKey: String, kind: Int) : io.reactivex.functions.Function<Any, Any> {

    val name: String = streamKey
    val kind: Int = kind

    override fun apply(obj: Any): Any {
        when (kind) {
            0 -> {
                val urlToParse = obj as String
                val date = java.util.Date()
                val callable = com.airbnb.lottie.d(urlToParse, name)
                // The fallback is built before the fetch and timestamped with the request's date.
                // onErrorReturnItem then turns any failure of the callable or of G into this item
                // instead of an error.
                val fallback = TrackMetadata.createFallback(
                    name,
                    date,
                    "ICY_ERROR"
                )
                // Converts the single into a maybe
                return io.reactivex.Single.fromCallable(callable)
                    .map(G(urlToParse, name, date, 3))
                    .onErrorReturnItem(fallback)
                    .toMaybe()
            }
            else -> {
                val master = obj as MetadataResult
                // Metadata of null falls through to a fallback labelled MASTER_API_NULL, keeping
                // the result's fetchedAt.
                master.metadata?.let {
                    return TrackMetadata(
                        it.artistName,
                        it.trackName,
                        it.artworkUrlLarge,
                        it.metadata,
                        it.itunesSongId,
                        it.previewUrl,
                        name,
                        master.fetchedAt,
                        "MASTER_API_PARSE"
                    )
                }

                return TrackMetadata.createFallback(name, master.fetchedAt, "MASTER_API_NULL")
            }
        }
    }

}
