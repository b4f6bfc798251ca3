/*
 * Pairs the loaded home tabs with the source they came from.
 */
package com.garlano.ituner.repositories.hometabs

data class HomeTabsResult(val tabs: List<HomeTabInfo>,
                          val source: HomeTabsSource)
