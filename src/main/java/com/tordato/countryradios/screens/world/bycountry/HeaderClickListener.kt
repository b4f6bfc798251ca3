/*
 * Handles the header back button. For either kind value, it finds the navigation controller from
 * the header view and pops the back stack.
 */
package com.tordato.countryradios.screens.world.bycountry

import android.view.View
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader

internal class HeaderClickListener(
    private val header: MainActivityDynamicHeader,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 0) {
            androidx.navigation.Navigation.findNavController(header).popBackStack()
        } else {
            androidx.navigation.Navigation.findNavController(header).popBackStack()
        }
    }
}
