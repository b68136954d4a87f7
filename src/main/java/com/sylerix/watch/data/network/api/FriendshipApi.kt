package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.FriendRequest
import com.sylerix.watch.data.network.model.FriendshipResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FriendshipApi {

    /**
     * GET - Fetches the friendship of the signed-in user with the specified device.
     *
     * @param deviceId the backend id of the device for which to fetch the friendship
     */
    @GET("/v1/friendship/{device_id}")
    suspend fun getFriendship(@Path("device_id") deviceId: String): Response<FriendshipResponse>

    /**
     * The updated friendship comes back, so local state can be replaced without a refetch.
     */
    @POST("/v1/friendship/{device_id}/accept")
    suspend fun acceptFriendship(@Path("device_id") deviceId: String): Response<FriendshipResponse>

    /**
     * This sends exactly the same request as deleteFriendship, so declining and deleting cannot be
     * told apart on the wire.
     */
    @DELETE("/v1/friendship/{device_id}")
    suspend fun declineFriendship(@Path("device_id") deviceId: String): Response<Void>

    @DELETE("/v1/friendship/{device_id}")
    suspend fun deleteFriendship(@Path("device_id") deviceId: String): Response<Void>

    @POST("/v1/friendship/{device_id}/cancel")
    suspend fun cancelFriendRequest(@Path("device_id") deviceId: String): Response<Void>

    /**
     * Unlike the calls above, the device travels in the FriendRequest body. No reply body.
     */
    @POST("/v1/friendship")
    suspend fun sendFriendRequest(@Body friendRequestBody: FriendRequest): Response<Void>

}
