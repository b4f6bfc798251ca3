/*
 * A Kotlin-only second name for PlayerGlobals; Java code must name PlayerGlobals.
 */
package com.garlano.player.playlist.parser

typealias AppDefinition = PlayerGlobals
