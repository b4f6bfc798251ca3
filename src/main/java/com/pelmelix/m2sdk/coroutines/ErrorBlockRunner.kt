/*
 * Runs the block with the receiver scope, with no added error handling.
 */
package com.pelmelix.m2sdk.coroutines

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.ErrorBlockRunner(
    block: suspend CoroutineScope.() -> Unit
) {
    block.invoke(this)
}
