/*
 * A Kotlin-only alias of ViewFinder; Java callers use ViewFinder itself.
 */
package com.garlano.player.playlist.parser

typealias EventLogger = ViewFinder
