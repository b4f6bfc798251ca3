/*
 * A Kotlin-only alias of PlayerGlobals; both names reach one object.
 */
package com.garlano.player.playlist.parser

typealias CountryRadiosApp = PlayerGlobals
