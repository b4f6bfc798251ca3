/*
 * Tab predicate for showTooltip: kind 0 compares a tab's type with the highlight's tabKey, and
 * other kinds compare its name with tabName, both ignoring case; a null key or name matches
 * nothing.
 */
package com.tordato.countryradios.screens.home

import com.garlano.ituner.repositories.hometabs.HomeTabInfo
import com.tordato.countryradios.screens.common.tooltips.parsing.HighlightHomeTab

class TabTypeMatcher(private val filterSpec: HighlightHomeTab, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = when (kind) {
        0 -> { val tab = p1 as HomeTabInfo; val tabKey = filterSpec.tabKey; tab.type.equals(tabKey, ignoreCase = true) }
        else -> { val tab = p1 as HomeTabInfo; val tabName = filterSpec.tabName; tab.name.equals(tabName, ignoreCase = true) }
    }
}
