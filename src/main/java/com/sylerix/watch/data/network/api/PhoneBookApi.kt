/*
 * Retrofit endpoints for a device's phone book: entries are created and updated from a complete
 * multipart body built by the caller, deleted by entry id, listed by device id, and synced through
 * a separate per-device call.
 */
package com.sylerix.watch.data.network.api

import com.sylerix.watch.data.network.model.PhoneBookResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface PhoneBookApi {

    @POST("/v1/phonebook")
    suspend fun createPhoneBookEntry(@Body body: MultipartBody): Response<PhoneBookResponse>

    @POST("/v1/phonebook/{device_id}/sync")
    suspend fun syncPhonebookForWatch(@Path("device_id") deviceId: String): Response<Void>

    @DELETE("/v1/phonebook/{entry_id}")
    suspend fun deletePhoneBookEntry(@Path("entry_id") entryId: String): Response<Void>

    @PATCH("/v1/phonebook/{entry_id}")
    suspend fun updatePhoneBookEntry(
        @Path("entry_id") entryId: String, @Body body: MultipartBody
    ): Response<PhoneBookResponse>

    @GET("/v1/phonebook/{device_id}")
    suspend fun getPhonebook(@Path("device_id") deviceId: String): Response<List<PhoneBookResponse>>

}
