/*
 * Formats one byte as two lowercase hex digits, e.g. 10 gives "0a".
 */
package com.garlano.ituner.media.service2

private val formatByte = { b: Byte ->
    String.format("%02x", b)
}
