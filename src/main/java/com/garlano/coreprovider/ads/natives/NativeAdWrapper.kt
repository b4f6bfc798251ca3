package com.garlano.coreprovider.ads.natives

/**
 * The loaded native ad as the view loaders hand it on.
 */
typealias NativeAdWrapper = NativeAdRequest.LoadSuccess
