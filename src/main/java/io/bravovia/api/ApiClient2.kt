/*
 * Builds one shared Retrofit instance and its OkHttp client on first use, and creates API services
 * from it. Creating a service forces the Retrofit lazy, whose initializer reads httpClient and so
 * builds the client too; both use Kotlin's default synchronized lazy, so concurrent first calls
 * build each only once.
 */
package io.bravovia.api

import io.bravovia.internal.extensions.GsonProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.reflect.KClass

object ApiClient2 {

  private object HttpClientInitializer : Function0<OkHttpClient> {

    override fun invoke(): OkHttpClient =
      OkHttpClient.Builder().apply {
        addInterceptor(RequestInterceptor)
        // Added after RequestInterceptor, so the log shows requests as that interceptor has
        // changed them.
        addInterceptor(loggingInterceptor)
      }.build()
  }

  private object RetrofitInitializer : Function0<Retrofit> {

    override fun invoke(): Retrofit =
      Retrofit.Builder()
        .addConverterFactory(GsonConverterFactory.create(GsonProvider.get()))
        .baseUrl("https://api.bravovia.io")
        .client(httpClient)
        .build()
  }

  private val httpClientLazy: Lazy<OkHttpClient> = lazy(HttpClientInitializer)
  private val retrofitLazy: Lazy<Retrofit> = lazy(RetrofitInitializer)

  private val httpClient: OkHttpClient get() = httpClientLazy.value
  private val retrofit: Retrofit get() = retrofitLazy.value

  fun <T : Any> createService(clazz: KClass<T>): T = retrofit.create(clazz.java)
}
