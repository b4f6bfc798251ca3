package com.tordato.countryradios.screens.main

/**
 * Stands for "no event", so a consumed event is not handled twice.
 */
object NoOpEvent : MainEvent

/**
 * What MainViewModel.closeMenu posts: no event, so observers of itemMenu drop the open menu.
 */
typealias QuitMenu = NoOpEvent
