package com.garlano.mytuner.dataprovider.api

import com.google.common.cache.CacheLoader
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.guava.GuavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Loads a podcast that is not in RadioApi's entity cache from the catalogue host. A failed or
 * refused request throws, so the cache keeps nothing for that id and the next read asks again.
 */
class EntityCacheLoader : CacheLoader<Long, Any?>() {

    private val service: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(ApiConfig.apiBaseUrl)
            .client(OkHttpClient.Builder().addNetworkInterceptor(AuthHeaderInterceptor()).build())
            .addCallAdapterFactory(GuavaCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    override fun load(key: Long): Any? =
        service.getPodcast(key).get(TIMEOUT_SECONDS, TimeUnit.SECONDS)

    private companion object {
        const val TIMEOUT_SECONDS = 30L
    }
}
