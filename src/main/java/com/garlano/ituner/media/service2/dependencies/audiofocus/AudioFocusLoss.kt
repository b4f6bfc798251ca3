package com.garlano.ituner.media.service2.dependencies.audiofocus

/**
 * How the audio focus was lost: for good, for a while, or for a while with ducking allowed.
 */
enum class AudioFocusLoss {
    PERMANENT,
    SHORT,
    SHORT_CAN_DUCK
}

/** The same loss, under the names the focus listener and the focus holder use. */
typealias FocusLossType = AudioFocusLoss

typealias AudioFocusState = AudioFocusLoss
