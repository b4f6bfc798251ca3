package com.tordato.countryradios.base.customviews

/**
 * Which layout SearchDynamicHeaderView inflates; this app uses the header without a logo.
 */
enum class SearchHeaderVersion {
    AlternativeWithoutIcon
}
