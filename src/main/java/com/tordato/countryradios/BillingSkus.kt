package com.tordato.countryradios

/**
 * The in-app products whose purchase unlocks the app (removes the ads).
 */
object BillingSkus {
    val skusForAppUnlock = arrayListOf("pro_upgrade")
}
