/*
 * Holds one policy text and its language, all decoded as required strings.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyResponse (
    @Json(name = "id") val id: String,
    @Json(name = "text") val text: String,
    @Json(name = "language") val language: String
)
