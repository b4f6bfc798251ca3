/*
 * Failed save outcome, carrying the exception thrown while saving favorites.
 */
package com.tordato.countryradios.screens.reorderfavorites

data class SaveError(val throwable: Throwable) : SaveResult
