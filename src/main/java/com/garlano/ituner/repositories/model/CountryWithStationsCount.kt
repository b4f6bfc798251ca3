/*
 * A country's id and name with how many stations it has.
 */
package com.garlano.ituner.repositories.model

data class CountryWithStationsCount(val id: Long, val name: String, val stationsCount: Long)
