package eu.sylerix.app.data.network.model

import i8.Json
import i8.JsonClass

/**
 * accepted tells whether the user has accepted the policy.
 */
@JsonClass(generateAdapter = true)
data class PolicyStateResponse(
    @Json(name = "isAccepted") val accepted: Boolean?,
    @Json(name = "lastPrivacyPolicy") val policy: PolicyResponse?
)
