/*
 * Retrofit endpoints for device locations: one device's history for a day, one device's latest
 * location, and the latest locations fetched without any device id.
 */
package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.LocationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationApi {

    /**
     * The date is a plain String query value that is not checked here, so callers must format it
     * as the server expects.
     */
    @GET("/v1/location/{device_id}")
    suspend fun getLocationForDate(
        @Path("device_id") deviceId: String,
        @Query("date") date: String
    ): Response<List<LocationResponse>>

    @GET("/v1/location/last")
    suspend fun getLastLocations(): Response<List<LocationResponse>>

    @GET("/v1/location/{device_id}/last")
    suspend fun getLastLocation(@Path("device_id") deviceId: String): Response<LocationResponse>
}
