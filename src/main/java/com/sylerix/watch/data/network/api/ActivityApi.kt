package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.ActivityResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Both calls share one path and only the `since` header tells them apart, so the refresh must send
 * it as a header, not a query parameter.
 */
interface ActivityApi {

    /**
     * GET - Fetches all activities.
     *
     * @return list of [ActivityResponse]
     */
    @GET("/v1/activity")
    suspend fun getAllActivities(): Response<List<ActivityResponse>>

    /**
     * GET - Fetches all activities from the specified instant, passed as the `since` header.
     * Endpoint for refreshing activity pool
     *
     * @return list of [ActivityResponse]
     */
    @GET("/v1/activity")
    suspend fun getActivitiesFrom(@Header("since") since: String): Response<List<ActivityResponse>>
}
