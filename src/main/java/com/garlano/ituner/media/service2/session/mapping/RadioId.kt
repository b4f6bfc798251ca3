/*
 * Identifies a radio by id; radio 42 yields Radio:42, and matches accepts only that exact string.
 */
package com.garlano.ituner.media.service2.session.mapping

data class RadioId(
    @JvmField val radioId: Long,
) : MediaIdMatcher {
    override fun matches(id: String): Boolean = mediaId() == id

    override fun mediaId(): String = "Radio:${radioId}"
}
