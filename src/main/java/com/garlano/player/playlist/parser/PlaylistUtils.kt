/*
 * A Kotlin-only alias of ViewFinder; Java code must name ViewFinder.
 */
package com.garlano.player.playlist.parser

typealias PlaylistUtils = ViewFinder
