/*
 * Holds one shop news item read from JSON; only id is required, and every other field may be null
 * or absent.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShopNewsResponse(
    @Json(name = "id")
    val id: String,

    @Json(name = "title")
    val title: String?,

    @Json(name = "url")
    val url: String?,

    @Json(name = "content")
    val content: String?,

    @Json(name = "generations")
    val generations: List<String>?
)
