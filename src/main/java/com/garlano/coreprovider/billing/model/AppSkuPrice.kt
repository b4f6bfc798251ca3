/*
 * Pairs a product id with its price in micros and currency code.
 */
package com.garlano.coreprovider.billing.model

data class AppSkuPrice
(
    val sku: String,
    val priceMicros: Long,
    val currencyCode: String,
)
