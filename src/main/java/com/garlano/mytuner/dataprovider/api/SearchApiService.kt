/*
 * Declares the search host's calls as a Retrofit interface. Each call posts a JSON body and
 * returns a future that completes with the parsed answer.
 */
package com.garlano.mytuner.dataprovider.api

import com.garlano.mytuner.dataprovider.api.APIBody.SearchBody
import com.garlano.mytuner.dataprovider.api.APIBody.SearchFeedbackBody
import com.google.common.util.concurrent.ListenableFuture
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The search host (search.station-service.example/api/).
 */
interface SearchApiService {

    /**
     * The answer is a SearchResponse, whose error_code and error_message report a failed search.
     */
    @POST("v2/search")
    fun search(@Body body: SearchBody): ListenableFuture<SearchResponse>

    /** Which result of a search was opened. */
    @POST("v2/search/feedback")
    fun sendSearchFeedback(@Body body: SearchFeedbackBody): ListenableFuture<BaseResponse>
}
