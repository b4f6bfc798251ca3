/*
 * Carries a single integer content type argument, which defaults to 0.
 */
package com.tordato.countryradios.fragments

data class SearchResultsFullFragmentArgs(
    val contentType: Int = 0
)
