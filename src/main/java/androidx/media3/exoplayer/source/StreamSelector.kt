/*
 * Resolves the next playable stream URL by draining the URL queue in f_3. A URL whose path ends in
 * no known playlist extension is returned as it is. A playlist is parsed instead: its direct
 * streams are pushed onto the stack in g_3 and its nested playlists are added to the queue. The
 * fields are untyped, so f_3 must already hold a LinkedList and g_3 a Stack before c is called;
 * the constructor only creates the lock object d_3 and stores the parser in b.
 */
package androidx.media3.exoplayer.source

import android.net.Uri
import android.util.Log
import com.garlano.ituner.media.service2.PlaybackPresenter
import com.garlano.ituner.media.service2.dependencies.streams.parser.PlaylistParser
import com.garlano.mytuner.dataprovider.db.objects.StreamGroup
import com.garlano.player.playlist.PlaylistEntry
import com.tordato.countryradios.screens.regions.detail.JsonFieldReader
import java.net.URI
import java.util.LinkedList
import java.util.Locale
import java.util.Stack

/**
 * n's role as the playback presenter's stream selector (the constructor taking a PlaylistParser
 * and c), moved here unchanged so it builds without n's media source roles: [c] the playable's
 * stream groups left, [e] the group being tried, [f_3] its URLs left, [g_3] the streams a
 * playlist gave, [d_3] the lock, [a] whether a stream was drawn yet.
 */
class StreamSelector {

    /**
     * Status codes written to r.a by c's classification loop; ERROR gives nothing to play, and c
     * moves on to the next URL.
     */
    companion object {
        private const val DOWNLOADING_PLAYLIST = 0
        private const val STARTING_PLAYBACK = 1
        private const val ERROR= 2
    }

    @JvmField
    var e: Any? = null

    @JvmField
    val b: Any?

    @JvmField
    var c: Any? = null

    @JvmField
    var f_3: Any? = null

    @JvmField
    var g_3: Any? = null

    @JvmField
    var d_3: Any? = null

    @JvmField
    var a = false

    constructor(parser: PlaylistParser?) {
        d_3 = Any()
        b = parser
    }

    fun c(holder: androidx.appcompat.app.PlaybackStreamListener?): com.android.billingclient.api.k? {
        var found: com.android.billingclient.api.k? = null
        while (!(f_3 as LinkedList<*>).isEmpty()) {
            val url = (f_3 as LinkedList<*>).poll() as String
            b as PlaylistParser
            // The extension test uses the URL's path, so a query string doesn't hide the
            // extension; when Uri gives no path, the whole URL is tested.
            val path = Uri.parse(url).path ?: url
            val it = PlaylistParser.extensions.iterator()
            var result: androidx.media3.common.util.r
            while (true) {
                if (!it.hasNext()) {
                    result = androidx.media3.common.util.r()
                    result.a = STARTING_PLAYBACK
                    result.d = url
                    break
                }
                // The match is case-sensitive; a path matching no extension counts as a direct
                // stream and yields STARTING_PLAYBACK.
                if (!path.endsWith(it.next() as String)) {
                    continue
                }
                // parse as playlist
                try {
                    val playlist = JsonFieldReader.parsePlaylist(0, url)
                    val parsedResult = playlist.cues
                    val streams: MutableList<String?> = ArrayList(4)
                    val wrappers: MutableList<String?> = ArrayList(4)
                    for (parsedResultItem in parsedResult as List<PlaylistEntry>) {
                        // A missing uri attribute gives a null link, which makes URI.create throw;
                        // the catch then marks the whole playlist as ERROR.
                        val playlistLinkList = parsedResultItem.attributes["uri"] as Array<String?>?
                        val playlistLink = playlistLinkList?.get(0)
                        val scheme = URI.create(playlistLink).scheme
                        // Entries whose scheme is in PlaylistParser.schemes are skipped outright.
                        if (PlaylistParser.schemes.contains(scheme)) {
                            continue
                        }
                        val isPlayable = parsedResultItem.attributes["playable"] as Array<String?>?
                        if (isPlayable?.get(0) != null) {
                            // direct stream to play
                            val playlistStreamResult = ArrayList<String?>()
                            if (playlistLink!!.lowercase(Locale.US).startsWith("mms://")) {
                                playlistStreamResult.add(playlistLink.replaceFirst("(?i)mms://".toRegex(), "http://"))
                            } else {
                                playlistStreamResult.add(playlistLink)
                            }
                            streams.addAll(playlistStreamResult)
                            continue
                        }
                        //recur
                        wrappers.add(playlistLink)
                    }
                    // A playlist with nothing usable goes through the catch below and ends as
                    // ERROR.
                    if (streams.isEmpty() && wrappers.isEmpty())
                        throw RuntimeException("Playlist did not contain valid streams")
                    // Reversed before being appended to the queue, so nested playlists are tried
                    // in reverse playlist order: [p1, p2] are queued as p2, p1.
                    wrappers.reverse()
                    result = androidx.media3.common.util.r()
                    result.a = DOWNLOADING_PLAYLIST
                    result.b_3 = streams
                    result.c = wrappers
                } catch (e: Exception) {
                    Log.e("a", "Error parsing playlist result", e)
                    result = androidx.media3.common.util.r()
                    result.a = ERROR
                }
                break
            }
            // An ERROR result, or a playlist that gives only nested playlists, leaves found null,
            // and the loop polls the next URL.
            val status = result.a
            if (status != DOWNLOADING_PLAYLIST) {
                if (status == STARTING_PLAYBACK) {
                    found = com.android.billingclient.api.k(0, result.d as String?, 1)
                }
            } else {
                (f_3 as LinkedList<Any?>).addAll(result.c as List<Any?>)
                (g_3 as Stack<Any?>).addAll(result.b_3 as List<Any?>)
                // Stack.pop takes the last stream pushed, so from [s1, s2] s2 is returned first;
                // the rest stay in g_3 and are popped only after a later playlist parse.
                if (!(g_3 as Stack<*>).empty()) {
                    found = com.android.billingclient.api.k(0, (g_3 as Stack<*>).pop() as String?, 1)
                }
            }
            if (found != null) {
                return found
            }
        }
        // A stream group is checked once no stream could be resolved.
        // The failure is reported only when both a playable and a wrapper are known; null is
        // returned either way.
        if (e is StreamGroup && holder != null) {
            (holder.c as PlaybackPresenter).playbackCallbacks.reportWrapperError()
        }
        return null
    }
}
