/*
 * Pairs a signature string with a release flag.
 */
package com.garlano.ituner.media.service2

data class KnownSignature(
        val signature: String,
        val release: Boolean
)
