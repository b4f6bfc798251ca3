package com.tordato.countryradios.base.customviews

/**
 * Which layout MainActivityDynamicHeader inflates; this app uses the header without a logo.
 */
enum class HeaderVersion {
    AlternativeWithoutIcon
}
