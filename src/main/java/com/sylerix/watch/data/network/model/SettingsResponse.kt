/*
 * Holds a device's settings as decoded from a JSON response, one property per JSON key, with
 * several Kotlin names differing from their keys (for example "avatarUploadedAt" becomes
 * lastProfileUpdate). Moshi fills it through an adapter generated at compile time. Decoding
 * lastProfileUpdate needs an Instant adapter registered with the Moshi instance, since Moshi has
 * none built in.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.LocatingInterval
import com.sylerix.watch.data.utlis.RingProfile
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.Instant

/**
 * Moshi's generated adapter throws a JsonDataException when a non-null property with no default is
 * missing or null in the JSON. Only the sos numbers, centerPhoneNr, assistPhoneNr,
 * lastProfileUpdate and isEmergencyAlertActive may be absent, and they then decode to null.
 */
@JsonClass(generateAdapter = true)
data class SettingsResponse(
    @Json(name = "locatingInterval")
    val locatingInterval: LocatingInterval,

    @Json(name = "timezone")
    val timeZone: String,

    @Json(name = "language")
    val deviceLanguage: DeviceLanguage,

    @Json(name = "sosPhoneNr1")
    val sos1: String?,

    @Json(name = "sosPhoneNr2")
    val sos2: String?,

    @Json(name = "sosPhoneNr3")
    val sos3: String?,

    @Json(name = "centerPhoneNr")
    val centerPhoneNr: String?,

    @Json(name = "assistPhoneNr")
    val assistPhoneNr: String?,

    @Json(name = "name")
    val name: String,

    @Json(name = "avatarUploadedAt")
    val lastProfileUpdate: Instant?,

    @Json(name = "gender")
    val gender: String,

    @Json(name = "ringProfile")
    val ringProfile: RingProfile,

    @Json(name = "hexColor")
    val hexColor: String,

    @Json(name = "phoneNr")
    val phoneNumber: String,

    @Json(name = "weight")
    val weightKG: Float,

    @Json(name = "stepLength")
    val stepLengthCM: Float,

    @Json(name = "hearts")
    val hearts: Int,

    @Json(name = "stepTarget")
    val stepTarget: Int,

    @Json(name = "isLaidDownAlertActive")
    val isLaidDownAlertActive: Boolean,

    @Json(name = "isLowBatteryAlertActive")
    val isLowBatteryAlertActive: Boolean,

    @Json(name = "isLocatingActive")
    val isLocatingActive: Boolean,

    @Json(name = "isPoliceCallActive")
    val isPoliceCallActive: Boolean,

    @Json(name = "isPhonebookActive")
    val isPhonebookActive: Boolean,

    @Json(name = "isDialPadEnabled")
    val isDialPadEnabled: Boolean,

    @Json(name = "isStepCountEnabled")
    val isStepCountEnabled: Boolean,

    @Json(name = "isAutomaticTimeChangeEnabled")
    val isAutomaticTimeChangeEnabled: Boolean,

    @Json(name = "isEmergencyAlertActive")
    val isEmergencyAlertActive: Boolean?,
)
