/*
 * Runs a view action by kind: kinds 0 and 1 pop the navigation back stack, any other kind
 * invalidates the view for redraw.
 */
package com.tordato.countryradios.screens.regions.detail

import android.view.View

import androidx.navigation.findNavController

internal class ViewActions(private val view: View, private val kind: Int) : () -> Any {

    override fun invoke() {
        when (kind) {
            0 -> view.findNavController().popBackStack()
            1 -> view.findNavController().popBackStack()
            else -> view.invalidate()
        }
    }
}
