package androidx.media3.common.util

/**
 * What the stream selector made of one URL: [a] the status (0 a playlist was read, 1 the URL is
 * a stream, 2 it failed), [d] the stream URL, [b_3] the streams a playlist listed, [c] the
 * playlists it listed in turn.
 */
class r {
    @JvmField
    var a: Int = 0

    @JvmField
    var d: Any? = null

    @JvmField
    var b_3: Any? = null

    @JvmField
    var c: Any? = null
}
