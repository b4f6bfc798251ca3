package kotlinx.coroutines

/** The process-wide scope called by short name. */
object g0 {
    @OptIn(DelicateCoroutinesApi::class)
    @JvmField
    val b: CoroutineScope = GlobalScope
}
