package com.tordato.countryradios.screens.reorderfavorites

import androidx.recyclerview.widget.ItemTouchHelper

class ReorderFavoritesFragmentLambda(val fragment: ReorderFavoritesFragment, val action: Int) : () -> Any {

    override fun invoke(): Any {
        return when (action) {
            // Releases the adapter
            0 -> {
                // With the reference dropped, the click listener and the state observer skip their
                // work through their null checks.
                fragment.adapter = null
                Unit
            }
            // Creates the drag helper for the list
            else -> ItemTouchHelper(FavoritesTouchCallback())
        }
    }

}
