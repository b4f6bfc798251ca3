package com.garlano.mytunercustomplayer.exoplayer.exceptions

/**
 * Exception to be thrown when ExoPlayer is facing a content type that is not supported.
 */
class UnsupportedStreamTypeException(@JvmField val contentType: Int) : RuntimeException("Unsupported Exoplayer content type: $contentType")
