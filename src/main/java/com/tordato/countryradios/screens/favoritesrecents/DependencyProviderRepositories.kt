package com.tordato.countryradios.screens.favoritesrecents

import androidx.versionedparcelable.a_2

/**
 * DependencyProvider's providers of the application's count-items and latest repositories, moved
 * here unchanged: the application has no such repositories, so they stay out of the build.
 */
internal object DependencyProviderRepositories {
        val providerCountItems = DependencyProvider { a_2.j().countItemsRepository() }
        val providerLatest = DependencyProvider { a_2.j().latestRepository() }
}
