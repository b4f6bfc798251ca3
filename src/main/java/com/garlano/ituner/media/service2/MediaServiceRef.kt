/*
 * Declares the two calls the presenter makes on its view: a full playback-state report and an
 * error report, which MediaService2 turns into a forced ERROR update.
 */
package com.garlano.ituner.media.service2

import com.garlano.ituner.media.service2.session.SessionMetadata
import com.garlano.ituner.media.service2.state.PlaybackState
import com.garlano.ituner.media.service2.state.StateReason
import com.garlano.mytuner.dataprovider.db.objects.Playable

/**
 * What the presenter tells the media service (its view) about playback.
 */
interface MediaServiceRef {

    /**
     * force asks the view to refresh its notification even when state and playable are unchanged.
     */
    fun updatePlaybackState(
        state: PlaybackState,
        position: Long,
        hasNext: Boolean,
        hasPrevious: Boolean,
        playable: Playable?,
        isFavorite: Boolean,
        duration: Long,
        metadata: SessionMetadata?,
        reason: StateReason,
        force: Boolean,
    )

    fun showPlaybackError(playable: Playable?, isFavorite: Boolean, reason: StateReason)
}
