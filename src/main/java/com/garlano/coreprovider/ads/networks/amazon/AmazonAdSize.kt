package com.garlano.coreprovider.ads.networks.amazon

/**
 * The ad sizes an Amazon slot group can hold.
 */
enum class AmazonAdSize {
    BANNER_320x50,
    MREC_300x250
}
