package com.tordato.countryradios.base.viewmodel

/**
 * State of a screen's data load: Loading, then either Success or Failed.
 */
sealed interface UiState
