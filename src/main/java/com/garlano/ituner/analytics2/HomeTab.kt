/*
 * Immutable TabItem that carries only a title string.
 */
package com.garlano.ituner.analytics2

data class HomeTab(
    val title: String
) : TabItem
