/*
 * Main-screen event that carries the clicked list item and an optional statistics source string.
 */
package com.tordato.countryradios.screens.main

import com.garlano.mytuner.dataprovider.db.objects.ListItem

data class ClickedItem(
    val item: ListItem,
    val statisticsOpenSource: String?,
) : MainEvent
