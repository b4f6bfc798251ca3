/*
 * Hands each received list to the provider's location handler.
 */
package de.pellatec.truth

internal class ListCollector(
    private val label: DefaultLocationProvider,
) {
    fun collect(items: List<*>) {
        label.handleLocations(items)
    }
}
