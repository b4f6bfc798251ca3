package com.garlano.mytuner.dataprovider.api

/*
 * Rows of the radio database sync (v2/ituner/radios), filled by RadioApi from the JSON answer and
 * written to the local tables of the same names.
 */

class CityRow {
    var id: Long = 0L
    var name: String = ""
    var stateId: Long = 0L
    var countryId: Long = 0L
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var enabled: Boolean = false
}

class CountryRow {
    var id: Long = 0L
    var name: String = ""
    var flagUrl: String = ""
    var code: String = ""
    var showInList: Boolean = false
    var useStates: Boolean = false
    var enabled: Boolean = false
}

class GenreRow {
    var id: Long = 0L
    var name: String = ""
    var enabled: Boolean = false
}

class StateRow {
    var id: Long = 0L
    var name: String = ""
    var countryId: Long = 0L
    var enabled: Boolean = false
}

class RadioRow {
    var id: Long = 0L
    var name: String = ""
    var ord: Int = 0
    var countryId: Long = 0L
    var imageUrl: String = ""
    var hasMetadata: Boolean = false
    var hidden: Boolean = false
    var enabled: Boolean = true
    var ignoreMetadata: Boolean = false
    var regionalSlug: String = ""
    var geolocationCodes: String = ""
    var status: String = ""
    val cities: MutableList<RadioCityRow> = ArrayList()
    val genres: MutableList<Long> = ArrayList()
    val streams: MutableList<RadioStreamRow> = ArrayList()
}

class RadioCityRow {
    var cityId: Long = 0L
    var frequency: String = ""
}

class RadioStreamRow {
    var id: Long = 0L
    var rank: Int = 0
    var quality: Int = 0
    var url: String = ""
}

/** A change of a radio's hidden flag and order without the rest of its row. */
class GlobalOpRow {
    var id: Long = 0L
    var ord: Int = 0
    var hidden: Boolean = false
}

class RadioListRow {
    var id: Long = 0L
    var name: String = ""
    var rank: Int = 0
}

class RadioListDetailRow {
    var radioAppListId: Long = 0L
    var radioId: Long = 0L
    var rank: Int = 0
}
