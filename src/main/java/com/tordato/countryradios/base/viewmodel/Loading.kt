package com.tordato.countryradios.base.viewmodel

/**
 * The load has started and no result is in yet.
 */
object Loading : UiState
