/*
 * Success UI state carrying its result as an untyped Any value.
 */
package com.tordato.countryradios.base.viewmodel

data class Success(val data: Any) : UiState
