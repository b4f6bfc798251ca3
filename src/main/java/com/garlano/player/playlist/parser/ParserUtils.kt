/*
 * Another Kotlin-only name for ViewFinder, with exactly its members.
 */
package com.garlano.player.playlist.parser

typealias ParserUtils = ViewFinder
