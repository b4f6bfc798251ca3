/*
 * Handles a menu click by navigating the view's NavController to the search screen with no
 * arguments or options; every kind takes the same route.
 */
package com.tordato.countryradios.screens.regions.detail

import android.view.MenuItem
import android.view.View

import androidx.navigation.findNavController
import com.tordato.radios.no.R

class SearchMenuItemListener(private val view: View, private val kind: Int) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val view = view
        return when (kind) {
            0 -> {
                view.findNavController()
                    .navigate(R.id.action_to_searchFragment, null, null)
                // Returning true marks the click as consumed, so no other handler gets it.
                true
            }
            else -> {
                view.findNavController()
                    .navigate(R.id.action_to_searchFragment, null, null)
                true
            }
        }
    }

}
