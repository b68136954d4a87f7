/*
 * Declares Retrofit calls for activity records; both use GET /v1/activity and differ only in the
 * since header.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.ActivityResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * getActivitiesFrom sends its cutoff as a since header, not a query parameter, and passes the
 * string unchanged, so the caller picks its format.
 */
interface ActivityApi {
    /**
     * Retrieves all activities.
     */
    @GET("/v1/activity")
    suspend fun getAllActivities(): Response<List<ActivityResponse>>

    /**
     * Retrieves the activities since the given time.
     */
    @GET("/v1/activity")
    suspend fun getActivitiesFrom(
        @Header("since") since: String
    ): Response<List<ActivityResponse>>
}
