/*
 * Records which playable was started, by type and id, and when.
 */
package com.garlano.gamesapi.repository

import com.garlano.gamesapi.model.GamePlayableType
import java.time.Instant

data class GamesStartedItem(
    val type: GamePlayableType, val playableId: Long, val time: Instant
)
