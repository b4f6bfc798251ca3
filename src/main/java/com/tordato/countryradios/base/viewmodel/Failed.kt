/*
 * Failure UI state; a bare message gets wrapped in a RuntimeException.
 */
package com.tordato.countryradios.base.viewmodel

data class Failed(val throwable: Throwable) : UiState {
    constructor(message: String) : this(throwable = RuntimeException(message))
}
