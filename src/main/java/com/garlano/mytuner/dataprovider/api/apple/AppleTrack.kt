/*
 * Wraps the fields of a song search result and rewrites the artwork URL so it asks for a 400x400
 * image.
 */
package com.garlano.mytuner.dataprovider.api.apple

import java.util.Locale
import java.util.regex.Pattern

class AppleTrack(id: Long, name: String, artistName: String, artworkUrlWithSize: String, countryCode: String, genre: String) {

    val id: Long
    val name: String
    val artistName: String
    val artworkUrl: String
    val genre: String

    companion object {
        val EMPTY = AppleTrack(0, "", "", "", "", "")
    }

    init {
        this.id = id
        this.name = name
        this.artistName = artistName
        this.genre = genre

        // Every "<digits>x<digits>b" run becomes "400x400b", e.g. "100x100bb.jpg" turns into
        // "400x400bb.jpg"; a URL without such a run stays unchanged.
        val sizeString = String.format(Locale.US, "%1\$dx%1\$db", 400)
        val pattern = Pattern.compile("\\d+x\\d+b")
        this.artworkUrl = pattern.matcher(artworkUrlWithSize).replaceAll(sizeString)
    }
}
