/*
 * Holds a contact name and phone number to add to a device's phone book.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePhoneBookRequest(
    @Json(name = "name") val name:String,
    @Json(name = "phoneNumber") val phone:String,
    @Json(name = "deviceId") val deviceId:String
)
