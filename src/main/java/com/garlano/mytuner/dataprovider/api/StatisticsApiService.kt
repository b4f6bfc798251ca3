/*
 * Declares the single call that posts collected statistics to the statistics host.
 */
package com.garlano.mytuner.dataprovider.api

import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The statistics host (stats.station-service.example/api/).
 */
interface StatisticsApiService {

    /**
     * A successful upload shows as errorCode 0 in the result.
     */
    @POST("v2/statistics")
    fun postStatistics(@Body body: SyncStatsBody): ListenableFuture<BaseResponse>
}
