package com.garlano.mytuner.dataprovider.api

import com.garlano.mytuner.dataprovider.api.APIBody.HomeBody
import com.garlano.mytuner.dataprovider.api.APIBody.RegisterDeviceBody
import com.garlano.mytuner.dataprovider.api.APIBody.RegisterPushTokenBody
import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The catalogue host (api.station-service.example/api/). The radio database sync itself
 * (v2/ituner/radios) is read by RadioApi with OkHttp directly.
 */
interface ApiService {

    /** Most listened podcasts of a country. */
    @GET("v2/podcasts/top")
    fun getTops(@Query("country_code") countryCode: String): ListenableFuture<TopsResponse>

    @GET("v2/podcasts/{id}/episodes")
    fun getPodcastEpisodes(@Path("id") podcastId: Long): ListenableFuture<PodcastEpisodesResponse>

    /** One podcast's details, for RadioApi's entity cache. */
    @GET("v2/podcasts/{id}")
    fun getPodcast(@Path("id") podcastId: Long): ListenableFuture<Podcast2>

    /** Where the service places the caller's address. */
    @GET("v2/geolocation")
    fun getGeolocation(@Query("app_codename") appCodename: String): ListenableFuture<IpGeolocation>

    @POST("v2/home")
    fun getHomeTabs(@Body body: HomeBody): ListenableFuture<HomeTabsResponse>

    @POST("v2/devices")
    fun registerDevice(@Body body: RegisterDeviceBody): ListenableFuture<RegisterDeviceResponse>

    @POST("v2/devices/push_token")
    fun registerPushToken(@Body body: RegisterPushTokenBody): ListenableFuture<BaseResponse>
}
