package com.garlano.ituner.preference

/** The dialog of a WebViewPreference, as the settings screen names it. */
typealias WebViewPreferenceDialogFragment = WebViewPreferenceFragment
