package com.garlano.ituner.media.service2.session.mapping

object MediaIdParser {

    /**
     * Null when the id is neither a radio nor a podcast episode id.
     */
    @JvmStatic
    fun parse(mediaId: String?): MediaIdMatcher? = MediaIdMatcher.from(mediaId)
}
