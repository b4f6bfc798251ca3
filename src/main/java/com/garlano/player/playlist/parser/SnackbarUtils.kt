/*
 * Another Kotlin-only name for ViewFinder; its snackbars are ViewFinder's.
 */
package com.garlano.player.playlist.parser

typealias SnackbarUtils = ViewFinder
