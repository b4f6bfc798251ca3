package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Coroutine builders called by short name. The five-argument forms take a mask, as Kotlin's
 * default-argument bridges do: bit 1 set means the context is left out, bit 2 the start mode.
 */
object H {
    /** A scope over the given context. */
    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** A supervisor job, so one failing child does not cancel its siblings. */
    @JvmStatic
    fun e(): CompletableJob = SupervisorJob()

    /** Starts the block as an async coroutine in the scope. */
    @JvmStatic
    fun <R> g(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> R,
        mask: Int
    ): Deferred<R> = scope.async(contextOf(context, mask), startOf(start, mask), block)

    /** Runs the block in a child scope and returns its result when all its children finished. */
    @JvmStatic
    suspend fun <R> k(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

    /** Throws the cancellation if the scope is no longer active. */
    @JvmStatic
    fun m(scope: CoroutineScope) = scope.ensureActive()

    /** Whether the scope is still active. */
    @JvmStatic
    fun u(scope: CoroutineScope): Boolean = scope.isActive

    /** Launches the block in the scope. */
    @JvmStatic
    fun y(
        scope: CoroutineScope,
        context: CoroutineContext,
        start: CoroutineStart,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(context, start, block)

    /** Launches the block in the scope, with the defaults the mask selects. */
    @JvmStatic
    fun z(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = scope.launch(contextOf(context, mask), startOf(start, mask), block)

    private fun contextOf(context: CoroutineContext?, mask: Int): CoroutineContext =
        if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context

    private fun startOf(start: CoroutineStart?, mask: Int): CoroutineStart =
        if (mask and 2 != 0 || start == null) CoroutineStart.DEFAULT else start
}
