/*
 * Pops one step up the navigation graph of the controller that owns the clicked view.
 */
package com.tordato.countryradios.screens.podcasts

import android.view.View

class NavigateBackClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        androidx.navigation.Navigation.findNavController(view!!).navigateUp()
    }
}
