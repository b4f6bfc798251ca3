package com.garlano.ituner

/**
 * Launched once the repositories are set: loads the home tabs (cached ones, else the defaults) so
 * the first screen finds them ready.
 */
class RepositoriesStartupCoroutine(private val app: ItunerApplication) {
    fun run() {
        app.homeTabsRepository.loadTabs()
    }
}
