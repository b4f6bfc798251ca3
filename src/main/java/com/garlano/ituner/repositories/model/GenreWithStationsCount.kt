/*
 * A genre's id and name with how many stations it has.
 */
package com.garlano.ituner.repositories.model

data class GenreWithStationsCount(val id: Long,
                             val name: String,
                             val stationsCount: Long)
