/*
 * Declares Retrofit calls for friendships, all keyed by device id except sendFriendRequest, which
 * posts a FriendRequest body instead.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.FriendRequest
import eu.sylerix.app.data.network.model.FriendshipResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FriendshipApi {

    @GET("/v1/friendship/{device_id}")
    suspend fun getFriendship(@Path("device_id") deviceId: String): Response<FriendshipResponse>

    /**
     * Cancel is a POST to /cancel, not a DELETE, and returns no body.
     */
    @POST("/v1/friendship/{device_id}/cancel")
    suspend fun cancelFriendRequest(@Path("device_id") deviceId: String): Response<Void>

    @DELETE("/v1/friendship/{device_id}")
    suspend fun deleteFriendship(@Path("device_id") deviceId: String): Response<Void>

    /**
     * declineFriendship builds the same DELETE request on the same path as deleteFriendship, so
     * the server receives identical calls for both.
     */
    @DELETE("/v1/friendship/{device_id}")
    suspend fun declineFriendship(@Path("device_id") deviceId: String): Response<Void>

    /**
     * Among the calls that change state, only accept returns the resulting friendship; the others
     * report success through status alone.
     */
    @POST("/v1/friendship/{device_id}/accept")
    suspend fun acceptFriendship(@Path("device_id") deviceId: String): Response<FriendshipResponse>

    @POST("/v1/friendship")
    suspend fun sendFriendRequest(@Body friendRequestBody: FriendRequest): Response<Void>
}
