/*
 * Declares Retrofit calls for location fixes: the latest fix of every device, the latest of one
 * device, and one device's history for a given date.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.LocationResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface LocationApi {

    /**
     * Returns the last locations of all devices.
     */
    @GET("/v1/location/last")
    suspend fun getLastLocations(): Response<List<LocationResponse>>

    /**
     * The body type is nullable, so a successful response may still carry no location.
     */
    @GET("/v1/location/{device_id}/last")
    suspend fun getLastLocation(
        @Path("device_id") deviceId: String
    ): Response<LocationResponse?>

    /**
     * date goes out as a query parameter exactly as passed, so its format is up to the caller.
     */
    @GET("/v1/location/{device_id}")
    suspend fun getLocationForDate(
        @Path("device_id") deviceId: String,
        @Query("date") date: String
    ): Response<List<LocationResponse>>
}
