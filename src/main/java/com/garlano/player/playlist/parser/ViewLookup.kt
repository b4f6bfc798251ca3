/*
 * A Kotlin-only alias of ViewFinder, covering findChildViewById and the rest.
 */
package com.garlano.player.playlist.parser

typealias ViewLookup = ViewFinder
