/*
 * Pairs a caller's name and package with its set of signature strings.
 */
package com.garlano.ituner.media.service2

data class KnownCallerInfo(
        val name: String,
        val packageName: String,
        val signatures: Set<String>
)
