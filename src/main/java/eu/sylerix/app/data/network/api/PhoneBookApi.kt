/*
 * Declares Retrofit calls for a device's phone book: list by device id, create with a body, and
 * update or delete one entry by entry id.
 */
package eu.sylerix.app.data.network.api

import eu.sylerix.app.data.network.model.CreatePhoneBookRequest
import eu.sylerix.app.data.network.model.PhoneBookResponse
import eu.sylerix.app.data.network.model.UpdatePhoneBookRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface PhoneBookApi {

    @GET("/v1/phonebook/{device_id}")
    suspend fun getPhonebook(@Path("device_id") deviceId: String): Response<List<PhoneBookResponse>>

    /**
     * Create and update declare a nullable body, so a success status does not guarantee a returned
     * entry.
     */
    @POST("/v1/phonebook")
    suspend fun createPhoneBookEntry(@Body createPhoneBookRequest: CreatePhoneBookRequest):
            Response<PhoneBookResponse?>

    @PATCH("/v1/phonebook/{entry_id}")
    suspend fun updatePhoneBookEntry(
        @Path("entry_id") entryId: String,
        @Body updateRequest: UpdatePhoneBookRequest
    ): Response<PhoneBookResponse?>

    /**
     * Deletes a single entry; no call here clears the whole book.
     */
    @DELETE("/v1/phonebook/{entry_id}")
    suspend fun deletePhoneBookEntry(@Path("entry_id") entryId: String): Response<Void>
}
