package com.tordato.countryradios.screens.datacollection

/**
 * A host that can show the data-collection notice; the dialog reaches the main screen through it.
 */
interface DataCollectionListener
