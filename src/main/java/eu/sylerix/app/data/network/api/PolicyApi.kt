/*
 * Declares the two argument-free calls that read whether the privacy policy is accepted and record
 * its acceptance.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.PolicyStateResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST

interface PolicyApi {

    @GET("/v1/privacy-policy/accepted")
    suspend fun getCurrentPolicy(): Response<PolicyStateResponse>

    @POST("/v1/privacy-policy/accept")
    suspend fun acceptPolicy(): Response<Void>

}
