/*
 * Declares Retrofit calls for one device's chat: fetching all or only newer messages, sending
 * text, emoji or voice, downloading a voice file and deleting a message. Text and emoji share the
 * SendMessageRequest body and differ only in path.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.MessageResponse
import eu.sylerix.app.data.network.model.SendMessageRequest
import java.time.Instant
import kb.m_2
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

    @GET("/v1/chat/{device_id}")
    suspend fun getMessages(
        @Path("device_id") deviceId: String
    ): Response<List<MessageResponse>>

    /**
     * Same path as getMessages plus a since query parameter; the Instant becomes query text
     * through Retrofit's string conversion.
     */
    @GET("/v1/chat/{device_id}")
    suspend fun getMessagesSince(
        @Path("device_id") deviceId: String,
        @Query("since") since: Instant
    ): Response<List<MessageResponse>>

    @POST("/v1/chat/message/text")
    suspend fun sendText(
        @Body sendMessageRequest: SendMessageRequest
    ): Response<MessageResponse>

    @POST("/v1/chat/message/emoji")
    suspend fun sendEmoji(
        @Body sendMessageRequest: SendMessageRequest
    ): Response<MessageResponse>

    @Multipart
    @POST("/v1/chat/message/voice")
    suspend fun sendVoice(
        @Part file: MultipartBody.Part,
        @Part username: MultipartBody.Part,
        @Part deviceId: MultipartBody.Part
    ): Response<MessageResponse>

    @GET
    suspend fun downloadVoiceMessage(
        @Url voiceMessageUrl: String,
        @Header("NO_AUTH_HEADER") noAuth: Boolean,
    ): Response<ResponseBody>

    /**
     * The id here is a message id, on the same /v1/chat/ prefix that takes a device id when
     * fetching.
     */
    @DELETE("/v1/chat/{message_id}")
    suspend fun deleteMessage(@Path("message_id") messageId: String): Response<m_2>
}
