package com.garlano.coreprovider.billing.model

/**
 * A product's one-time price, in millionths of currencyCode (1.99 is 1990000).
 */
data class ProductInfo(
    val productId: String,
    val priceMicros: Long,
    val currencyCode: String,
)
