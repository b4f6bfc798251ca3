/*
 * Calls the function directly in the calling coroutine's context.
 */
package com.garlano.coreprovider.billing

suspend fun runActionCoroutine(function: () -> Unit) {
    function()
}
