package com.garlano.coreprovider.cast

/** Runs the cast player's tasks on the main thread, where the Cast framework is called. */
object CastTaskRunner {
    fun execute(task: Runnable) = postToMainThread(task)
}
