package com.garlano.coreprovider.ads.natives

/** A Kotlin function handed to RxJava as its Function; kind 1 is the cast controller's init retries. */
class RxFunctionWrapper<T : Any, R : Any>(
    private val kind: Int,
    private val function: (T) -> R,
) : io.reactivex.functions.Function<T, R> {

    override fun apply(input: T): R = function(input)
}
