/*
 * Suspend function object that calls application.runStartupTasks() and leaves the passed coroutine
 * scope unused.
 */
package com.garlano.ituner

import kotlinx.coroutines.CoroutineScope

class StartupTaskC(val application: ItunerApplication) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        application.runStartupTasks()
    }
}
