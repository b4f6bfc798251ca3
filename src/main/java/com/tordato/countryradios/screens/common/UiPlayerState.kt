package com.tordato.countryradios.screens.common

import com.garlano.ituner.media.service2.session.mapping.MediaIdMatcher

/**
 * Represents the current state of the player.
 */
data class UiPlayerState(
    val isPlaying: Boolean,
    val currentPlayable: MediaIdMatcher?
)
