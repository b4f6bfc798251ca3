package com.airbnb.lottie

import com.garlano.mytuner.dataprovider.api.apple.AppleSongsClient
import com.garlano.mytuner.dataprovider.api.apple.AppleTrack
import java.util.concurrent.Callable

/**
 * Looks up the song a stream's title names (its ICY "artist - song" line) in the song catalogue,
 * for the stream [streamKey]; throws when nothing matches, so the caller takes its fallback.
 */
class d(private val title: String, private val streamKey: String) : Callable<AppleTrack> {

    override fun call(): AppleTrack =
        AppleSongsClient.searchSong(title, com.facebook.appevents.i.q(false))
            ?: throw NoSuchElementException("No song for the stream title")
}
