/*
 * Exposes one BravoviaApi instance, created through ApiClient2 on the first read of api.
 */
package io.bravovia.api

private object ApiInitializer : Function0<BravoviaApi> {

  override fun invoke(): BravoviaApi = ApiClient2.createService(BravoviaApi::class)
}

private val lazyApi: Lazy<BravoviaApi> = lazy(ApiInitializer)

val api: BravoviaApi get() = lazyApi.value
