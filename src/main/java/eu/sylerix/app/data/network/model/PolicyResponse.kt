package eu.sylerix.app.data.network.model

import i8.Json
import i8.JsonClass

/**
 * Single Privacy Policy.
 */
@JsonClass(generateAdapter = true)
data class PolicyResponse(
    @Json(name = "id") val id: String,
    @Json(name = "text") val text: String,
    @Json(name = "language") val language: String
)
