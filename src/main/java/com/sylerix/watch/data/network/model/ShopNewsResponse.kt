/*
 * Holds one shop news item read from JSON; only id is non-null, and @JsonClass marks it to use its
 * own adapter class rather than reflection.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.Instant

@JsonClass(
    generateAdapter = true
)
data class ShopNewsResponse(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String?,
    @Json(name = "url") val url: String?,
    @Json(name = "content") val content: String?,
    @Json(name = "generations") val generations: List<String>?,
    @Json(name = "updatedAt") val updatedAt: Instant?,
)
