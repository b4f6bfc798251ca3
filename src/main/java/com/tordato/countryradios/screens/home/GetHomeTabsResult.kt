/*
 * Holds a country code and its tabs; HomeStateObserver reads it from Success.
 */
package com.tordato.countryradios.screens.home

import com.garlano.ituner.repositories.hometabs.HomeTabInfo

data class GetHomeTabsResult(
    val countryCode: String,
    val tabs: List<HomeTabInfo>
)
