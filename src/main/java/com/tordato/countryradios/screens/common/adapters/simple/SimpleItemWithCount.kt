/*
 * Value type for one named entry with its id and its station count.
 */
package com.tordato.countryradios.screens.common.adapters.simple

data class SimpleItemWithCount(
    val id: Long,
    val stationsCount: Long,
    val name: String
) {
    /**
     * Mixes id, name and count in that order with multiplier 31.
     */
    override fun hashCode(): Int = (id.hashCode() * 31 + name.hashCode()) * 31 + stationsCount.hashCode()

    override fun toString(): String = "SimpleItemWithCount(id=$id, name=$name, stationsCount=$stationsCount)"
}
