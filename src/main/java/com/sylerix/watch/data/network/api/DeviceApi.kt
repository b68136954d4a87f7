/*
 * Retrofit description of the device endpoints: reading one or all devices, registering, changing
 * settings, unlinking, sending commands, managing the avatar, reading the tracking mode and
 * entering explorer mode. Each suspend call returns a Retrofit Response, so an HTTP error status
 * does not throw; callers must check isSuccessful and read errorBody themselves, while transport
 * failures still surface as exceptions. Paths begin with "/", so Retrofit resolves them against
 * the host of the base URL rather than appending them to any path the base URL carries.
 */
package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.AvatarUrlResponse
import com.sylerix.watch.data.network.model.DeviceResponse
import com.sylerix.watch.data.network.model.EnterExplorerModeRequest
import com.sylerix.watch.data.network.model.EnterExplorerModeResponse
import com.sylerix.watch.data.network.model.RegisterDeviceRequest
import com.sylerix.watch.data.network.model.TrackingModeResponse
import com.sylerix.watch.data.network.model.UpdateDeviceRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Url

interface DeviceApi {

    @GET("/v1/device/{device_id}")
    suspend fun getDevice(@Path("device_id") backendId: String): Response<DeviceResponse>

    @GET("/v1/device/list")
    suspend fun getAllDevices(): Response<List<DeviceResponse>>

    @POST("/v1/device/register")
    suspend fun registerDevice(@Body registerDeviceRequest: RegisterDeviceRequest): Response<DeviceResponse>

    @PATCH("/v1/device/{device_id}/settings")
    suspend fun updateDevice(
        @Path("device_id") deviceId: String, @Body updateRequest: UpdateDeviceRequest
    ): Response<DeviceResponse>

    /**
     * Calls typed Response<Void> yield a null body even on success, so callers judge the outcome
     * only by the status code.
     */
    @DELETE("/v1/device/{device_id}/unlink")
    suspend fun removeDevice(@Path("device_id") backendId: String): Response<Void>

    @POST("/v1/device/{device_id}/find")
    suspend fun sendFindCommand(@Path("device_id") backendId: String): Response<Void>

    @POST("/v1/device/{device_id}/cr")
    suspend fun sendLocateCommand(@Path("device_id") backendId: String): Response<Void>

    @POST("/v1/device/{device_id}/poweroff")
    suspend fun sendPowerOffCommand(@Path("device_id") backendId: String): Response<Void>

    /**
     * The part argument must already carry its own form name and file name, because Retrofit sends
     * a MultipartBody.Part parameter as given, without taking a name from the annotation.
     */
    @Multipart
    @POST("/v1/device/{device_id}/avatar")
    suspend fun uploadProfile(
        @Path("device_id") deviceId: String, @Part file: MultipartBody.Part
    ): Response<AvatarUrlResponse>

    @GET("/v1/device/{device_id}/avatar")
    suspend fun getAvatarUrl(
        @Path("device_id") deviceId: String
    ): Response<AvatarUrlResponse>

    @DELETE("/v1/device/{device_id}/avatar")
    suspend fun deleteAvatar(@Path("device_id") deviceId: String): Response<Void>

    /**
     * Downloads any file from a generic URL.
     *
     * @param url The download URL provided by the server.
     * @param noAuth Sent as the `NO_AUTH_HEADER` header; `true` marks the request to be sent
     * without the `Authorization` header.
     */
    @GET
    suspend fun downloadFileFrom(@Url url: String, @Header("NO_AUTH_HEADER") noAuth: Boolean): Response<ResponseBody>

    @GET("/v1/device/{device_id}/trackingMode")
    suspend fun getTrackingMode(
        @Path("device_id") deviceId: String,
    ): Response<TrackingModeResponse>

    /**
     * Unlike the other calls here, entering explorer mode puts no device id in the path; anything
     * identifying the target has to travel inside the request body.
     */
    @POST("/v1/explorer")
    suspend fun enterExplorerMode(@Body enterExplorerModeRequest: EnterExplorerModeRequest): Response<EnterExplorerModeResponse>
}
