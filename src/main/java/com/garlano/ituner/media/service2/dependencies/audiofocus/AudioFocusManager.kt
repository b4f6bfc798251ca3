package com.garlano.ituner.media.service2.dependencies.audiofocus

/**
 * Requests and gives up the audio focus, telling the listener when it comes and goes.
 */
interface AudioFocusManager {

    fun requestFocus(listener: OnFocusListener): Boolean

    fun abandonFocus()

    interface OnFocusListener {
        fun onFocusGained()
        fun onFocusLost(type: AudioFocusLoss)
    }
}
