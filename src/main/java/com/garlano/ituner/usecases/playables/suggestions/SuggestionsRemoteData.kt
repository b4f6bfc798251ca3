/*
 * Holds a delay in seconds and one suggestion-type list per position.
 */
package com.garlano.ituner.usecases.playables.suggestions

data class SuggestionsRemoteData(
    val scheduleDelaySeconds: Int,
    val positions: List<List<SuggestionType>>,
)
