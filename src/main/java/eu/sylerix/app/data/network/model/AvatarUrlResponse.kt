/*
 * Moshi model holding an avatar URL; url is required, while avatarUploadedAt may be null.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class AvatarUrlResponse(
    @Json(name = "url")
    val url: String,

    @Json(name = "avatarUploadedAt")
    val avatarUploadedAt: Instant?,
)
