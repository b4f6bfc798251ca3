/*
 * Immutable value describing a playable item: media id, display text, artwork URL, whether it can
 * seek, its duration in milliseconds and optional session metadata.
 */
package com.garlano.ituner.media.service2.session.mapping

import com.garlano.ituner.media.service2.session.SessionMetadata

data class MediaServicePlayable(
    val mediaId: MediaIdMatcher,
    val title: String,
    val subtitle: String,
    val artworkUrl: String,
    val isSeekable: Boolean,
    val durationMs: Long,
    val metadata: SessionMetadata?,
)
