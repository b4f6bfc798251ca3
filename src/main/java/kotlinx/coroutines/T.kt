package kotlinx.coroutines

/** The dispatchers called by short name: [a] for blocking I/O, [b] the default pool. */
object T {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val b: CoroutineDispatcher = Dispatchers.Default
}
