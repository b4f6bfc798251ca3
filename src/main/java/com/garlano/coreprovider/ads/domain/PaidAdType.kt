package com.garlano.coreprovider.ads.domain

/**
 * The format of the ad a paid event comes from.
 */
typealias PaidAdType = AdType
