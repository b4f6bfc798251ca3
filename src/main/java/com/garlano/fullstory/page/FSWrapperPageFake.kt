/*
 * Implements FSWrapperPage by logging page start and end through Timber and keeping the latest
 * properties in memory.
 */
package com.garlano.fullstory.page

import timber.log.Timber
import java.util.LinkedHashMap

data class FSWrapperPageFake(val pageName: String, private var properties: Map<String, Any?> = LinkedHashMap()) : FSWrapperPage {
    // Snapshot of the properties given at construction; later updates do not change it
    val pageProperties: Map<String, Any?> = properties

    override fun ended() {
        Timber.d("FSWrapperPage.ended ($pageName)")
    }

    override fun started() {
        Timber.d(StringBuilder().apply {
            append("FSWrapperPage.started ($pageName")
            if (properties.isNotEmpty()) {
                // Only the count is logged, never the property values.
                append(", ${properties.size} properties")
            }
            append(")")
        }.toString())
    }

    override fun updateProperties(properties: Map<String, Any?>) {
        // Replaces the map rather than merging into it, so the next started() log counts only
        // these properties.
        this.properties = properties
    }
}
