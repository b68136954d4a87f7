/*
 * Describes the JSON body of a device update, mapping each Kotlin property to the wire key in its
 * @Json annotation, such as sos1 to sosPhoneNr1 and weightKG to weight. Every property is nullable
 * and has no default, so a caller must pass a value or null for each one.
 * UpdateDeviceRequestJsonAdapter reads and writes these same keys in the same order.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.sylerix.app.data.utlis.DeviceLanguage
import eu.sylerix.app.data.utlis.LocatingInterval
import eu.sylerix.app.data.utlis.RingProfile

@JsonClass(generateAdapter = true)
data class UpdateDeviceRequest(
    @Json(name = "locatingInterval")    val locatingInterval: LocatingInterval?,
    @Json(name = "timezone")            val timeZone: String?,
    @Json(name = "language")            val deviceLanguage: DeviceLanguage?,

    // SOS numbers
    @Json(name = "sosPhoneNr1")         val sos1: String?,
    @Json(name = "sosPhoneNr2")         val sos2: String?,
    @Json(name = "sosPhoneNr3")         val sos3: String?,
    @Json(name = "centerPhoneNr")       val centerPhoneNr: String?,
    @Json(name = "assistPhoneNr")       val assistPhoneNr: String?,

    @Json(name = "name")                val name: String?,
    @Json(name = "gender")              val gender: String?,
    @Json(name = "ringProfile")         val ringProfile: RingProfile?,
    @Json(name = "hexColor")            val hexColor: String?,
    @Json(name = "phoneNr")             val phoneNumber: String?,
    @Json(name = "weight")              val weightKG: Float?,
    @Json(name = "stepLength")          val stepLengthCM: Float?,
    @Json(name = "hearts")              val hearts: Int?,
    @Json(name = "stepTarget")          val stepTarget: Int?,

    // Alerts
    @Json(name = "isLaidDownAlertActive")           val isLaidDownAlertActive: Boolean?,
    @Json(name = "isLowBatteryAlertActive")         val isLowBatteryAlertActive: Boolean?,

    @Json(name = "isLocatingActive")                val isLocatingActive: Boolean?,
    @Json(name = "isPoliceCallActive")              val isPoliceCallActive: Boolean?,
    @Json(name = "isPhonebookActive")               val isPhonebookActive: Boolean?,
    @Json(name = "isStepCountEnabled")              val isStepCountEnabled: Boolean?,

    @Json(name = "isDialPadEnabled")                val isDialPadEnabled: Boolean?,
    @Json(name = "isAutomaticTimeChangeEnabled")    val isAutomaticTimeChangeEnabled: Boolean?,
    @Json(name = "isEmergencyAlertActive")          val isEmergencyAlertActive: Boolean?
)
