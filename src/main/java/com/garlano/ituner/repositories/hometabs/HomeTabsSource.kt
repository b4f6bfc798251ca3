package com.garlano.ituner.repositories.hometabs

/**
 * Where a HomeTabsResult came from: the service (REMOTE), the tabs saved from an earlier answer
 * (FALLBACK_CACHED) or the built-in defaults (FALLBACK_STATIC). Only REMOTE is kept without a new
 * request.
 */
enum class HomeTabsSource {
    REMOTE,
    FALLBACK_CACHED,
    FALLBACK_STATIC
}
