/*
 * Retrofit interface that POSTs a wipePostObject body to api/gdpr/delete and returns the raw
 * Response.
 */
package com.pelmelix.m2sdk.data_collection

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ServerWipeService {
    @POST("api/gdpr/delete")
    suspend fun postWipe(@Body user: wipePostObject): Response<ServerWipeResponse>
}
