package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.AlarmResponse
import com.sylerix.watch.data.network.model.CreateAlarmRequest
import com.sylerix.watch.data.network.model.UpdateAlarmRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The segment after /v1/alarm-clock is a device backend id for GET but an alarm id for DELETE and
 * PATCH. Both are plain strings, so passing the wrong one still builds a valid URL.
 */
interface AlarmApi {

    /**
     * GET - Fetches a list of all [AlarmResponse] for the specified device.
     *
     * @param backendId the backend id of the device for which to fetch the alarm settings
     */
    @GET("/v1/alarm-clock/{device_id}")
    suspend fun getAlarms(@Path("device_id") backendId: String): Response<List<AlarmResponse>>

    /**
     * POST - Creates a new alarm.
     *
     * @param alarm the new alarm to create on the backend ([CreateAlarmRequest])
     * @return the created [AlarmResponse]
     */
    @POST("/v1/alarm-clock")
    suspend fun createAlarm(@Body alarm: CreateAlarmRequest): Response<AlarmResponse>

    /**
     * DELETE - Deletes a specific alarm identified by its unique timeId.
     */
    @DELETE("/v1/alarm-clock/{time_id}")
    suspend fun deleteAlarm(@Path("time_id") alarmId: String): Response<Void>

    /**
     * The /all suffix keeps this apart from deleteAlarm's single-id path. It targets every alarm
     * of the device in one call and returns no body.
     */
    @DELETE("/v1/alarm-clock/{device_id}/all")
    suspend fun deleteAllAlarms(@Path("device_id") deviceBackendId: String): Response<Void>

    /**
     * PATCH - Updates a specific alarm identified by its unique timeId.
     *
     * @param timeId the unique identifier of the alarm to be updated.
     * @param time an instance of [UpdateAlarmRequest] with the new values
     */
    @PATCH("/v1/alarm-clock/{time_id}")
    suspend fun updateAlarm(@Path("time_id") timeId: String, @Body time: UpdateAlarmRequest): Response<AlarmResponse>
}
