/*
 * Forwards each emitted query to the view model's search as a String, with false as the second
 * argument.
 */
package com.tordato.countryradios.screens.search

class SearchQueryCollector(val fragment: SearchFragment) : suspend (CharSequence) -> Unit {
    override suspend fun invoke(query: CharSequence) {
        fragment.viewModel.search(query.toString(), false)
    }

}
