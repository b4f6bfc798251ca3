package io.bravovia.api

import io.bravovia.BravoviaLog
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

private fun log(message: String) {
  BravoviaLog.v(message)
}

/**
 * BODY level writes headers and full bodies of every call to BravoviaLog.v.
 */
val loggingInterceptor: Interceptor = HttpLoggingInterceptor(::log).apply {
  level = HttpLoggingInterceptor.Level.BODY
}
