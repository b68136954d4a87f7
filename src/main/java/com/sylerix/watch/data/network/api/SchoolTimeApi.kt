/*
 * Retrofit endpoints for school-way times: list by the device's backend id, create from a request
 * body, and delete or patch one entry by its own id. Create and update use separate request types,
 * and both return a SchoolTimeResponse.
 */
package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.CreateSchoolTimeRequest
import com.sylerix.watch.data.network.model.SchoolTimeResponse
import com.sylerix.watch.data.network.model.UpdateSchoolTimeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface SchoolTimeApi {

    @GET("/v1/school-way-time/{device_id}")
    suspend fun getSchoolTimes(@Path("device_id") backendId: String): Response<List<SchoolTimeResponse>>

    @POST("/v1/school-way-time")
    suspend fun createSchoolTime(@Body schoolTime: CreateSchoolTimeRequest): Response<SchoolTimeResponse>

    /**
     * Success carries no body, so only the status code tells the outcome.
     */
    @DELETE("/v1/school-way-time/{time_id}")
    suspend fun deleteSchoolTime(@Path("time_id") schoolTimeId: String): Response<Void>

    @PATCH("/v1/school-way-time/{time_id}")
    suspend fun updateSchoolTime(
        @Path("time_id") timeId: String, @Body time: UpdateSchoolTimeRequest
    ): Response<SchoolTimeResponse>

}
