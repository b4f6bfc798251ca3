package com.garlano.coreprovider.ads.domain

/**
 * The factories pick the SDK by a configuration's adSdk, which is an AdNetwork.
 */
typealias AdSdkNetwork = AdNetwork
