/*
 * Rebuilds the fragment's navigation arguments from a Bundle in which all three values are
 * strings. fromBundle requires all three keys to be present; the two ids may hold null, but a null
 * name is rejected.
 */
package com.tordato.countryradios.screens.world.filterlist

import android.os.Bundle

data class WorldPlayablesFilterListFragmentArgs(val argGenreId: String?, val argCountryId: String?, val argName: String) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WorldPlayablesFilterListFragmentArgs {
            // The class loader is set before any read so the bundle unparcels its contents with
            // this app's classes.
            bundle.setClassLoader(WorldPlayablesFilterListFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("argGenreId")) {
                throw IllegalArgumentException("Required argument \"argGenreId\" is missing and does not have an android:defaultValue")
            }
            val argGenreId = bundle.getString("argGenreId")
            if (!bundle.containsKey("argCountryId")) {
                throw IllegalArgumentException("Required argument \"argCountryId\" is missing and does not have an android:defaultValue")
            }
            val argCountryId = bundle.getString("argCountryId")
            if (!bundle.containsKey("argName")) {
                throw IllegalArgumentException("Required argument \"argName\" is missing and does not have an android:defaultValue")
            }
            // Presence and non-null are checked separately, so a bundle mapping argName to null
            // passes containsKey but fails here.
            val argName = bundle.getString("argName")
                ?: throw IllegalArgumentException("Argument \"argName\" is marked as non-null but was passed a null value.")
            return WorldPlayablesFilterListFragmentArgs(argGenreId, argCountryId, argName)
        }
    }
}
