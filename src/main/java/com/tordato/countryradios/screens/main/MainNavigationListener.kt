/*
 * Clears the bottom navigation's checked item whenever a destination whose display name contains
 * "/tab_preferences" is shown. Other destinations are left alone.
 */
package com.tordato.countryradios.screens.main

import android.os.Bundle
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.view.iterator
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class MainNavigationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Clear the bottom navigation selection while the tab preferences screen is shown
        destination.displayName.takeIf { "/tab_preferences" in it }?.runCatching {
            activity.binding.bottomNavigation.menu.let { menu ->
                if (menu is MenuBuilder) {
                    // Item-change updates are paused and sent once after the loop, instead of once
                    // per item.
                    menu.stopDispatchingItemsChanged()
                    for (item in menu) {
                        val menuItem = item as MenuItemImpl
                        val wasExclusive = menuItem.isExclusiveCheckable
                        // While exclusive checking is on, setChecked goes through the menu's group
                        // handling and checks the item instead of clearing it. Turning it off lets
                        // false actually clear the item. With three items and the first one
                        // checked, all three end up unchecked.
                        menuItem.setExclusiveCheckable(false)
                        menuItem.isChecked = false
                        // The original flag is restored, so normal tab selection works again
                        // later.
                        menuItem.setExclusiveCheckable(wasExclusive)
                    }
                    menu.startDispatchingItemsChanged()
                }
            }
        }
    }
}
