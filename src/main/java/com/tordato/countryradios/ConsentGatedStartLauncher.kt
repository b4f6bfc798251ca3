package com.tordato.countryradios

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Handed to the main thread at startup; starts [ConsentGatedStartTask], which waits for the
 * consent state before starting or stopping CyvoNex.
 */
class ConsentGatedStartLauncher(private val application: CountryRadiosApplication) : () -> Unit {
    override fun invoke() {
        GlobalScope.launch { ConsentGatedStartTask(application)() }
    }
}
