package com.tordato.countryradios.base.adapters.utils

/**
 * An entry of a playables list: a content Item or a NativeAdItem.
 */
sealed interface AdapterItem
