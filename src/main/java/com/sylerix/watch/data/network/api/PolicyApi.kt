package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.PolicyStateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Neither call takes a user id; the user is implied by the request itself.
 */
interface PolicyApi {

    /**
     * POST - Accepts the privacy policy for the signed-in user.
     */
    @POST("/v1/privacy-policy/accept")
    suspend fun acceptPolicy(): Response<Void>

    /**
     * GET - Fetches the accepted privacy policy for the signed-in user.
     *
     * @see PolicyStateResponse
     */
    @GET("/v1/privacy-policy/accepted")
    suspend fun getCurrentPolicy(): Response<PolicyStateResponse>

}
