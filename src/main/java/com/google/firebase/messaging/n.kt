package com.google.firebase.messaging

/**
 * The item the playback controller has on its player: [c_3] the stream URL, [d_3] its title,
 * [f] its subtitle and [g_3] its image URL, the four values PlayerAdapter.setSource takes.
 */
class n(@JvmField val c_3: Any?, @JvmField val d_3: Any?, @JvmField val f: Any?, @JvmField val g_3: Any?)
