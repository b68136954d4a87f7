/*
 * Device data nested under the device key of RegisterRequest: Moshi maps each property to the JSON
 * key named in its @Json annotation, and every property has a default, so a no-argument call
 * works.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterDeviceRequest(
    @Json(name = "registrationCode") var regCode: String = "",
    @Json(name = "name") var name: String = "",
    @Json(name = "gender") val gender:String = "MALE",
    @Json(name = "phoneNr") var phoneNr: String = "",
    @Json(name = "centerPhoneNr") var centerPhoneNumber: String = "",
    @Json(name = "hexColor") var hexColor: String = "#E7451B",
    @Json(name = "registrationLat") var registrationLat: Double? = null,
    @Json(name = "registrationLng") var registrationLng: Double? = null

)
