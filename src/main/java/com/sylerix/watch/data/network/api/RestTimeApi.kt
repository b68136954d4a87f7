/*
 * Retrofit endpoints for silence-time entries: single entries are created, changed and deleted by
 * their own id, while listing and the bulk delete, disable and enable calls take the device's
 * backend id. Each returns a Retrofit Response, so failing statuses reach the caller instead of
 * throwing.
 */
package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.CreateRestTimeRequest
import com.sylerix.watch.data.network.model.RestTimeResponse
import com.sylerix.watch.data.network.model.UpdateRestTimeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface RestTimeApi {

    @GET("/v1/silence-time/{device_id}")
    suspend fun getMivaTo(@Path("device_id") backendId: String): Response<List<RestTimeResponse>>

    @POST("/v1/silence-time")
    suspend fun createRestTime(@Body restTime: CreateRestTimeRequest): Response<RestTimeResponse>

    @DELETE("/v1/silence-time/{time_id}")
    suspend fun deleteRestTime(@Path("time_id") restTimeId: String): Response<Void>

    @DELETE("/v1/silence-time/{device_id}/all")
    suspend fun deleteAllMivaTo(@Path("device_id") deviceBackendId: String): Response<Void>

    @POST("/v1/silence-time/{deviceId}/disable")
    suspend fun disableAllMivaTo(@Path("deviceId") deviceBackendId: String): Response<Void>

    @POST("/v1/silence-time/{deviceId}/enable")
    suspend fun enableAllMivaTo(@Path("deviceId") deviceBackendId: String): Response<Void>

    @PATCH("/v1/silence-time/{time_id}")
    suspend fun updateRestTime(
        @Path("time_id") timeId: String, @Body time: UpdateRestTimeRequest
    ): Response<RestTimeResponse>

}
