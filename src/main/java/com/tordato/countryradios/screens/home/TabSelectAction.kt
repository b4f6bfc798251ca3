/*
 * Moves HomeFragment's pager, smooth-scrolling, to the tab index given at construction.
 */
package com.tordato.countryradios.screens.home

import android.view.View

class TabSelectAction(private val fragment: HomeFragment, private val tabIndex: Int) : (View) -> Unit {
    override fun invoke(p1: View) { fragment.binding.crHomeViewPager.setCurrentItem(tabIndex) }
}
