package com.garlano.coreprovider.consent

import android.text.Editable
import com.tordato.countryradios.screens.search.SearchFragment

/**
 * The search screen's mode of [DeferredAction] (21: searches the typed text again), moved here
 * from OtherDeferredAction so the search screen builds without the other screens.
 */
class SearchDeferredAction(target: Any, mode: Int) : DeferredAction(target, mode) {
    override fun run() {
        when (mode) {
            21 -> {
                val fragment = target as SearchFragment
                val text: Editable? = fragment.binding.searchInput.editText.text
                val query = text?.toString()
                // A missing or whitespace-only query, such as "  ", never starts a search.
                if (!query.isNullOrBlank()) {
                    fragment.viewModel.search(query, true)
                }
            }
            else -> super.run()
        }
    }
}
