/*
 * Posts runnables to the main looper and picks a MIME type from a stream URL, checking extensions
 * in a fixed order.
 */
package com.garlano.coreprovider.cast

import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.util.regex.Pattern

public fun postToMainThread(runnable: Runnable) {
    Handler(Looper.getMainLooper()).post(runnable)
}

public fun mimeTypeFor(url: String): String {
    // The query is cleared first, so "s.mp3?f=.m3u8" gives audio/mp3; URLs matching nothing fall
    // through to audio/wav.
    val cleanUrl = Uri.parse(url).buildUpon().clearQuery().toString()
    return when {
        cleanUrl.contains(".mpd") -> "application/dash+xml"
        cleanUrl.contains(".m3u8") -> "application/vnd.apple.mpegurl"
        Pattern.compile(".*\\.ism(l)?(/manifest(\\(.+\\))?)?").matcher(cleanUrl).matches() -> "application/vnd.ms-sstr+xml"
        cleanUrl.contains(".mp3") -> "audio/mp3"
        cleanUrl.contains(".aac") -> "audio/mp4"
        else -> "audio/wav"
    }
}
