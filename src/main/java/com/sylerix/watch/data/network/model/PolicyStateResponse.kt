/*
 * Pairs an acceptance flag with the latest policy, and either may be absent.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyStateResponse(
    @Json(name = "isAccepted") val accepted: Boolean?,
    @Json(name = "lastPrivacyPolicy") val policy: PolicyResponse?
)
