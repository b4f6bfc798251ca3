/*
 * Revenue of one paid ad event: valueMicros in millionths of the currencyCode unit, plus its
 * precision type.
 */
package com.garlano.coreprovider.ads.domain

data class PaidAdValue(
    val valueMicros: Long,
    val currencyCode: String,
    val precision: AdValuePrecisionType
)
