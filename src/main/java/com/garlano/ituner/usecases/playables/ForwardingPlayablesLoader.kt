/*
 * Each invoke builds a new PlayablesLoader from the stored owner and limit and returns its load
 * result.
 */
package com.garlano.ituner.usecases.playables

import kotlinx.coroutines.coroutineScope

class ForwardingPlayablesLoader(
    private val owner: PlayablesContext,
    private val limit: Int,
) {
    suspend operator fun invoke(): Any = coroutineScope {
        PlayablesLoader(owner, limit).load()
    }
}
