package com.tordato.countryradios.screens.common

/**
 * A one-off event for a list screen: the layout (grid or list) changed, so the items are rebuilt,
 * or the rows must be rebound to show new state.
 */
interface ListEvent

object LayoutChangedEvent : ListEvent

object RefreshEvent : ListEvent

// Names the screens use for the same events.
typealias ListUiEvent = ListEvent
typealias UiEvent = ListEvent
typealias ScreenAction = ListEvent
typealias ListingTypeChanged = LayoutChangedEvent
typealias ReloadEvent = LayoutChangedEvent
typealias RefreshItemsEvent = RefreshEvent
typealias RefreshRequested = RefreshEvent
