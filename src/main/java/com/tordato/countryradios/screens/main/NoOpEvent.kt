package com.tordato.countryradios.screens.main

/**
 * Stands for "no event", so a consumed event is not handled twice.
 */
object NoOpEvent : MainEvent
