/*
 * Device registration payload in which every property is a mutable var with a default, so
 * RegisterDeviceRequest() yields empty strings, gender MALE and a preset colour.
 */
package eu.sylerix.app.data.network.model

import i8.Json
import i8.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterDeviceRequest(
    @Json(name = "registrationCode") var regCode: String = "",
    @Json(name = "name") var name: String = "",
    @Json(name = "gender") var gender: String = "MALE",
    @Json(name = "phoneNr") var phoneNr: String = "",
    @Json(name = "centerPhoneNr") var centerPhoneNumber: String = "",
    @Json(name = "hexColor") var hexColor: String = "#E7451B"
)
