/*
 * Swallows a held SecurityException but rethrows any other throwable.
 */
package de.pellatec.truth

internal class ErrorSuppressor(
    private val error: Throwable,
) {
    fun rethrowUnlessSecurity() {
        when (error) {
            is SecurityException -> {}
            else -> throw error
        }
    }
}
