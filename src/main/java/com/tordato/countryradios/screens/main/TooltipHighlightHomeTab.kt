/*
 * Main-screen event that carries a tooltip message, its type and a preference name; the tab click
 * handler ignores it.
 */
package com.tordato.countryradios.screens.main

import com.tordato.countryradios.screens.common.tooltips.parsing.TooltipType

data class TooltipHighlightHomeTab(
    val message: String,
    val type: TooltipType,
    val preferenceName: String,
) : MainEvent
