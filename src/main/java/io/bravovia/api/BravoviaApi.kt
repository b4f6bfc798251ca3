/*
 * Declares the Retrofit endpoints, POSTed relative to the base URL set in ApiClient2, each sending
 * its request as a Gson-encoded JSON body and returning a decoded Response2 from a suspend call.
 */
package io.bravovia.api

import io.bravovia.api.models.Response2
import io.bravovia.api.requests.DataRequest
import io.bravovia.config.models.RemoteConfig
import io.bravovia.error.models.ErrorRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface BravoviaApi {

  @POST("record/error")
  suspend fun recordError(@Body request: ErrorRequest): Response2<Boolean>

  @POST("record/foreground")
  suspend fun recordForeground(@Body request: DataRequest): Response2<Boolean>

  @POST("record/ping")
  suspend fun recordPing(@Body request: DataRequest): Response2<Boolean>

  @POST("config")
  suspend fun fetchConfig(@Body request: DataRequest): Response2<RemoteConfig>
}
