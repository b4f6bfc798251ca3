/*
 * Near-me state carrying the loaded items and the permission flag.
 */
package com.tordato.countryradios.screens.home.nearme

data class SuccessState(val hasPermission: Boolean, val data: List<*>) : NearMeState {
    override fun toString() = "Success(hasPermission=$hasPermission, data=$data)"
}
