package com.garlano.gamesapi.model

/**
 * The kind of playable the games API is told about: a radio or a podcast.
 */
enum class ContentType {
    RADIO,
    PODCAST,
}

/** The name the started-items record uses for the same kinds. */
typealias GamePlayableType = ContentType
