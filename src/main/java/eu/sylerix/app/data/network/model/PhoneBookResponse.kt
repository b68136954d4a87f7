/*
 * Holds one phone book entry with all four fields non-null; the JSON key phoneNumber fills phone
 * and orderPos fills pos.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneBookResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "phoneNumber") val phone: String,
    @Json(name = "orderPos") val pos: Int
)
