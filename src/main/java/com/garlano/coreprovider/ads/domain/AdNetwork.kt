package com.garlano.coreprovider.ads.domain

/**
 * The network that serves an ad placement.
 */
enum class AdNetwork {
    ADMOB,
    HUAWEI
}
