/*
 * Home-tab screen type; key, name and position may each be null.
 */
package com.tordato.countryradios.screens.common.tooltips.parsing

data class HighlightHomeTab(
    val tabKey: String?,
    val tabName: String?,
    val tabPosition: Int?,
) : ScreenType
