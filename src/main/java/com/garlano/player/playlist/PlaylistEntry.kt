package com.garlano.player.playlist

/**
 * One entry of a stream playlist (m3u, pls, asx, xspf): [attributes] "uri" holds its address,
 * "playable" is set when that address is a stream rather than another playlist.
 */
class PlaylistEntry(@JvmField val attributes: Map<String, Array<String?>>)

/** A parsed stream playlist: its entries in order. */
class StreamPlaylist(@JvmField val cues: List<PlaylistEntry>)
