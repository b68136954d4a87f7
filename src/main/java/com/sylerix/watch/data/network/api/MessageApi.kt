package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.MessageResponse
import com.sylerix.watch.data.network.model.SendMessageRequest
import java.time.Instant
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface MessageApi {

    /**
     * POST - Sends a voice message to a device.
     * This is a multipart request containing an audio file.
     *
     * @param file The audio file to send, wrapped in a MultipartBody.Part.
     * @param deviceId The unique identifier of the target device.
     * @param username The username associated with sending the message.
     * @return A [MessageResponse] representing the newly created message.
     */
    @Multipart
    @POST("/v1/chat/message/voice")
    suspend fun sendVoice(
        @Part file: MultipartBody.Part, @Part username: MultipartBody.Part, @Part deviceId: MultipartBody.Part
    ): Response<MessageResponse>

    /**
     * POST - Sends a text message to a device.
     *
     * @param sendMessageRequest Request-Body
     * @return A [MessageResponse] representing the newly created message.
     */
    @POST("/v1/chat/message/text")
    suspend fun sendText(@Body sendMessageRequest: SendMessageRequest): Response<MessageResponse>

    /**
     * This uses the same body type as sendText, so only the path tells the server to treat the
     * content as an emoji.
     */
    @POST("/v1/chat/message/emoji")
    suspend fun sendEmoji(@Body sendMessageRequest: SendMessageRequest): Response<MessageResponse>

    /**
     * DELETE - Deletes a message from a device
     *
     * @param messageId to delete
     * @return Response<Unit>
     */
    @DELETE("/v1/chat/{message_id}")
    suspend fun deleteMessage(@Path("message_id") messageId: String): Response<Unit>

    /**
     * GET - Fetches chat messages.
     *
     * @param deviceId The unique identifier of the device.
     * @return A [Response] object containing a [List] of [MessageResponse] objects.
     */
    @GET("/v1/chat/{device_id}")
    suspend fun getMessages(@Path("device_id") deviceId: String): Response<List<MessageResponse>>

    /**
     * GET - Fetches all chat messages from the specified instant.
     * Endpoint for refreshing message pool
     *
     * @param deviceId The unique identifier of the device.
     * @param since Instant to fetch messages from
     *
     * @return A [Response] object containing a [List] of [MessageResponse] objects.
     */
    @GET("/v1/chat/{device_id}")
    suspend fun getMessagesSince(
        @Path("device_id") deviceId: String, @Query("since") since: Instant
    ): Response<List<MessageResponse>>

    /**
     * Downloads any file from a generic URL.
     *
     * @param voiceMessageUrl The download URL provided by the server.
     * @param noAuth Sent as the `NO_AUTH_HEADER` header; `true` marks the request to be sent
     * without the `Authorization` header.
     */
    @GET
    suspend fun downloadVoiceMessage(
        @Url voiceMessageUrl: String, @Header("NO_AUTH_HEADER") noAuth: Boolean
    ): Response<ResponseBody>
}
