package com.garlano.fullstory.page

/**
 * A screen's page for the session recorder: started and ended with the screen, its properties
 * updated while it shows.
 */
interface FSWrapperPage {
    fun started()

    fun ended()

    fun updateProperties(properties: Map<String, Any?>)
}
