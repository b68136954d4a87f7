/*
 * Declares the Retrofit calls that list, create, patch and delete school-way time entries, each a
 * suspend function returning Response, so an HTTP error status arrives as an unsuccessful response
 * rather than an exception.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.schooltime.CreateSchoolTimeRequest
import eu.sylerix.app.data.network.model.schooltime.SchoolTimeResponse
import eu.sylerix.app.data.network.model.schooltime.UpdateSchoolTimeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface SchoolTimeApi {

    /**
     * The leading slash resolves every path from the host root, ignoring any path in the base URL;
     * the backendId value fills the device_id segment.
     */
    @GET("/v1/school-way-time/{device_id}")
    suspend fun getSchoolTimes(
        @Path("device_id") backendId: String
    ): Response<List<SchoolTimeResponse>>

    @POST("/v1/school-way-time")
    suspend fun createSchoolTime(
        @Body schoolTime: CreateSchoolTimeRequest
    ): Response<SchoolTimeResponse>

    @PATCH("/v1/school-way-time/{time_id}")
    suspend fun updateSchoolTime(
        @Path("time_id") timeId: String,
        @Body time: UpdateSchoolTimeRequest
    ): Response<SchoolTimeResponse>

    @DELETE("/v1/school-way-time/{time_id}")
    suspend fun deleteSchoolTime(
        @Path("time_id") schoolTimeId: String
    ): Response<Void>

}
