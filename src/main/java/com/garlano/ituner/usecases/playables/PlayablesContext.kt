package com.garlano.ituner.usecases.playables

import com.garlano.android.fragment.DispatchHandler
import com.garlano.ituner.repositories.hometabs.HomeTabsRepository

/**
 * What the playables loaders read from: the home tabs (whose items they resolve) and the location
 * role of DispatchHandler, whose nearby radios stand in when a tab gives nothing.
 */
class PlayablesContext(
    val homeTabsRepository: HomeTabsRepository,
    val playablesProvider: DispatchHandler,
)
