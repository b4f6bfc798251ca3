/*
 * The search-click MainEvent, a single stateless object, so every post of it is the same instance.
 */
package com.tordato.countryradios.screens.main

object SearchClicked : MainEvent
