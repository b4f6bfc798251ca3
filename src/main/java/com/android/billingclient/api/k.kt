package com.android.billingclient.api

/**
 * A stream the playback presenter's stream selector drew: [b] its status (0 a URL to play, 1 none
 * left), [c] the stream URL, [a] the kind of selection (1: a stream of the playable's groups).
 */
class k(@JvmField val b: Int, @JvmField val c: String?, @JvmField val a: Int)
