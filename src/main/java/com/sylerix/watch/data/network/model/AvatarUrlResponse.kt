/*
 * Carries an avatar URL together with an optional avatarUploadedAt instant.
 * AvatarUrlResponseJsonAdapter reads and writes it.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class AvatarUrlResponse(
    @Json(name = "url") val url: String,
    @Json(name = "avatarUploadedAt") val avatarUploadedAt: Instant?
)
