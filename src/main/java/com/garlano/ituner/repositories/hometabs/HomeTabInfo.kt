/*
 * A home tab: display name, type key such as RECENTS, and its items.
 */
package com.garlano.ituner.repositories.hometabs

data class HomeTabInfo(val name: String, val type: String, val items: List<HomeTab>)
