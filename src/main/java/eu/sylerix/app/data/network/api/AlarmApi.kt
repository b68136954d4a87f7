/*
 * Declares Retrofit calls for alarm clocks under /v1/alarm-clock. The same path slot takes a
 * device id for listing and an alarm id for update and delete, so each call needs the right kind
 * of id.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.AlarmResponse
import eu.sylerix.app.data.network.model.CreateAlarmRequest
import eu.sylerix.app.data.network.model.UpdateAlarmRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

public interface AlarmApi {
    @POST("/v1/alarm-clock")
    suspend fun createAlarm(
        @Body alarm: CreateAlarmRequest,
    ): Response<AlarmResponse>

    @GET("/v1/alarm-clock/{device_id}")
    suspend fun getAlarms(@Path("device_id") backendId: String): Response<List<AlarmResponse>>
    @PATCH("/v1/alarm-clock/{time_id}")
    suspend fun updateAlarm(
        @Path("time_id") timeId: String,
        @Body time: UpdateAlarmRequest
    ): Response<AlarmResponse>

    /**
     * Response<Void> has no body, so success shows only in the status code; the same holds for
     * each Void call in these interfaces.
     */
    @DELETE("/v1/alarm-clock/{time_id}")
    suspend fun deleteAlarm(@Path("time_id") alarmId: String): Response<Void>

    /**
     * The /all suffix removes every alarm of one device in a single request, keyed by device id
     * rather than alarm id.
     */
    @DELETE("/v1/alarm-clock/{device_id}/all")
    suspend fun deleteAllAlarms(@Path("device_id") deviceBackendId: String): Response<Void>

}
