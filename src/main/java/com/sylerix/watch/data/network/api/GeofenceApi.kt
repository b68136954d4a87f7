/*
 * Retrofit endpoints for a device's geofences: the list is fetched by the device id, while delete
 * and update address a single fence by its own id, so callers need the fence id from a
 * GeofenceResponse before they can change or remove it.
 */
package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.CreateGeofenceRequest
import com.sylerix.watch.data.network.model.GeofenceResponse
import com.sylerix.watch.data.network.model.UpdateGeofenceRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface GeofenceApi {
    @GET("/v1/geofence/{device_id}")
    suspend fun getGeofences(@Path("device_id") deviceId: String): Response<List<GeofenceResponse>>

    @POST("/v1/geofence")
    suspend fun createGeofence(@Body createGeofenceRequest: CreateGeofenceRequest): Response<GeofenceResponse>

    @DELETE("/v1/geofence/{fence_id}")
    suspend fun deleteGeofence(
        @Path("fence_id") fenceId: String,
    ): Response<Void>

    @PATCH("/v1/geofence/{fence_id}")
    suspend fun updateGeofence(
        @Path("fence_id") geofenceId: String, @Body updateRequest: UpdateGeofenceRequest
    ): Response<GeofenceResponse>
}
