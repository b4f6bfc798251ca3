package com.applovin.impl.sdk

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.tordato.countryradios.screens.common.adapters.simple.SimpleItemWithCount
import com.tordato.radios.no.R

/**
 * The row callbacks of the world lists; [kind] picks the one that runs and [target] is its screen.
 * Kind 4, the countries (WorldPlayablesByCountryFragment), and kind 5, the genres
 * (WorldPlayablesByGenreFragment): a row opens the stations of that country or genre, the filter
 * list's arguments carrying its id and name.
 */
class w(private val target: Any, private val kind: Int) {

    operator fun invoke(item: SimpleItemWithCount) {
        when (kind) {
            4, 5 -> {
                val id = item.id.toString()
                NavHostFragment.findNavController(target as Fragment).navigate(
                    R.id.worldPlayablesFilterListFragment,
                    bundleOf(
                        "argGenreId" to if (kind == 5) id else null,
                        "argCountryId" to if (kind == 4) id else null,
                        "argName" to item.name
                    )
                )
            }
        }
    }
}
