/*
 * Declares Retrofit calls for geofences: list by device id, create with a body, and update or
 * delete by fence id. The list comes back as a MutableList, so a caller can edit it in place.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.CreateGeofenceRequest
import eu.sylerix.app.data.network.model.GeofenceResponse
import eu.sylerix.app.data.network.model.UpdateGeofenceRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface GeofenceApi {

    @GET("/v1/geofence/{device_id}")
    suspend fun getGeofences(
        @Path("device_id") deviceId: String
    ): Response<MutableList<GeofenceResponse>>

    /**
     * Create has no id in the path; everything sent travels in CreateGeofenceRequest.
     */
    @POST("/v1/geofence")
    suspend fun createGeofence(
        @Body createGeofenceRequest: CreateGeofenceRequest
    ): Response<GeofenceResponse>

    /**
     * PATCH takes the fence's own id, not the device id used for listing.
     */
    @PATCH("/v1/geofence/{fence_id}")
    suspend fun updateGeofence(
        @Path("fence_id") geofenceId: String,
        @Body updateRequest: UpdateGeofenceRequest
    ): Response<GeofenceResponse>

    @DELETE("/v1/geofence/{fence_id}")
    suspend fun deleteGeofence(
        @Path("fence_id") fenceId: String
    ): Response<Void>
}
