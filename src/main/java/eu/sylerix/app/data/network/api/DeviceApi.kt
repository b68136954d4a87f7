/*
 * Declares Retrofit calls for devices: listing, registering, reading, updating settings and
 * unlinking, sending remote commands, and managing the avatar image. Most calls take the device's
 * backend id as a path segment. downloadFileFrom instead takes a full URL through @Url and adds a
 * NO_AUTH_HEADER header carrying the given Boolean as text.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.AvatarUrlResponse
import eu.sylerix.app.data.network.model.DeviceResponse
import eu.sylerix.app.data.network.model.RegisterDeviceRequest
import eu.sylerix.app.data.network.model.UpdateDeviceRequest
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

    @GET("/v1/device/list")
    suspend fun getAllDevices(): Response<List<DeviceResponse>>

    @POST("/v1/device/register")
    suspend fun registerDevice(
        @Body registerDeviceRequest: RegisterDeviceRequest
    ): Response<DeviceResponse>

    @GET("/v1/device/{device_id}")
    suspend fun getDevice(@Path("device_id") backendId: String): Response<DeviceResponse>

    @PATCH("/v1/device/{device_id}/settings")
    suspend fun updateDevice(
        @Path("device_id") deviceId: String,
        @Body updateRequest: UpdateDeviceRequest
    ): Response<DeviceResponse>

    /**
     * Unlinks rather than deletes: the path ends in /unlink and no body comes back.
     */
    @DELETE("/v1/device/{device_id}/unlink")
    suspend fun removeDevice(@Path("device_id") backendId: String): Response<Void>

    /**
     * The three command calls post with no body and differ only in their last path segment: cr,
     * find or poweroff.
     */
    @POST("/v1/device/{device_id}/cr")
    suspend fun sendLocateCommand(@Path("device_id") backendId: String): Response<Void>

    @POST("/v1/device/{device_id}/find")
    suspend fun sendFindCommand(@Path("device_id") backendId: String): Response<Void>

    @POST("/v1/device/{device_id}/poweroff")
    suspend fun sendPowerOffCommand(@Path("device_id") backendId: String): Response<Void>

    @Multipart
    @POST("/v1/device/{device_id}/avatar")
    suspend fun uploadProfile(
        @Path("device_id") deviceId: String,
        @Part file: MultipartBody.Part,
    ): Response<AvatarUrlResponse>

    /**
     * Upload, fetch and delete of the avatar share one path and differ only in HTTP method.
     */
    @GET("/v1/device/{device_id}/avatar")
    suspend fun getAvatarUrl(
        @Path("device_id") deviceId: String
    ): Response<AvatarUrlResponse>


    @DELETE("/v1/device/{device_id}/avatar")
    suspend fun deleteAvatar(@Path("device_id") deviceId: String): Response<Void>

    /**
     * Used to download a file from the server
     */
    @GET
    suspend fun downloadFileFrom(
        @Url url: String,
        @Header("NO_AUTH_HEADER") noAuth: Boolean,
    ): Response<ResponseBody>
}
