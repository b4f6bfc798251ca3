package androidx.media3.exoplayer.source

import com.garlano.ituner.media.service2.dependencies.metadata.TrackMetadata
import com.garlano.mytuner.dataprovider.api.apple.AppleTrack
import java.util.Date

/**
 * Kind 3: the track metadata of a song found for a stream's [title] (the raw metadata line),
 * for the stream [streamKey], requested at [date].
 */
class G(
    private val title: String,
    private val streamKey: String,
    private val date: Date,
    private val kind: Int,
) : io.reactivex.functions.Function<AppleTrack, TrackMetadata> {

    override fun apply(track: AppleTrack): TrackMetadata =
        TrackMetadata(track.artistName, track.name, track.artworkUrl, title, track.id, "", streamKey, date, "ICY_APPLE")
}
