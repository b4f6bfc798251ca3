package com.tordato.countryradios.screens.search

/**
 * An entry of the full search results: a selected result or a section header.
 */
interface SearchListItem

/**
 * The header row of a results section; tapping it does nothing.
 */
object SearchHeader : SearchListItem
