package com.garlano.mytuner.dataprovider.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the station service's key header (and asks for JSON) on every request made by the shared
 * client. The key comes from ApiConfig; with none set the header is left out and the server
 * refuses the call.
 */
class AuthHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("Accept", "application/json")
        ApiConfig.apiKey?.let { builder.header(HEADER_API_KEY, it) }
        return chain.proceed(builder.build())
    }

    companion object {
        const val HEADER_API_KEY = "X-Api-Key"
    }
}
