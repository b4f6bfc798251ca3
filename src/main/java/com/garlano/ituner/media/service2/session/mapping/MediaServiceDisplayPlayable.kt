/*
 * Immutable value with the media id, title, subtitle and artwork URL of an item to display.
 */
package com.garlano.ituner.media.service2.session.mapping

data class MediaServiceDisplayPlayable(
    val mediaId: MediaIdMatcher,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
)
