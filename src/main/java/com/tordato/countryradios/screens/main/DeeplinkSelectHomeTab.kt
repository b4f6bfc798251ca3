/*
 * A MainEvent that carries an optional tab key string.
 */
package com.tordato.countryradios.screens.main

/**
 * tabKey may be null, so consumers must handle its absence.
 */
data class DeeplinkSelectHomeTab(
    val tabKey: String?,
) : MainEvent
