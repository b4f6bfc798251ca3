package com.garlano.coreprovider.ads.domain

/**
 * A banner size other than the adaptive one; banners that have one load as an MREC.
 */
data class CustomSize(
    val width: Int = 300,
    val height: Int = 250
)
