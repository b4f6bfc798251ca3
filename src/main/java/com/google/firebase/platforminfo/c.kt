package com.google.firebase.platforminfo

/**
 * Holds one object for the code it is handed to, chosen by [b]: kind 14 is the cast player's
 * status listener, holding that CastMediaPlayer, which the cast controller's status callback
 * reaches through it.
 */
class c(@JvmField val c_3: Any?, @JvmField val b: Int)
