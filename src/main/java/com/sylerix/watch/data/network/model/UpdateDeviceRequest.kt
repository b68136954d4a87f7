/*
 * Assembles the JSON body for updating a watch's settings from a Device and, optionally, its
 * previous state. The secondary constructor reads each setting from device.settings and passes it
 * to coalesce together with the same setting of oldDevice, always with the new value first. When
 * oldDevice is null, every second argument becomes null through the safe calls. Phone numbers are
 * picked by position with numberAt from the new device's lists only, with no fallback to
 * oldDevice. Moshi serializes the result under the keys given in the @Json annotations.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.DeviceLanguage
import com.sylerix.watch.data.utlis.LocatingInterval
import com.sylerix.watch.data.utlis.RingProfile
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import device.Device
import phone.numberAt
import text.formatWithPrefix
import util.coalesce

@JsonClass(generateAdapter = true)
data class UpdateDeviceRequest(
    @Json(name = "locatingInterval")
    val locatingInterval: LocatingInterval?,
    @Json(name = "timezone")
    val timeZone: String?,
    @Json(name = "language")
    val deviceLanguage: DeviceLanguage?,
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
    val name: String?,
    @Json(name = "gender")
    val gender: String?,
    @Json(name = "ringProfile")
    val ringProfile: RingProfile?,
    @Json(name = "hexColor")
    val hexColor: String?,
    @Json(name = "phoneNr")
    val phoneNumber: String?,
    @Json(name = "weight")
    val weightKG: Float?,
    @Json(name = "stepLength")
    val stepLengthCM: Float?,
    @Json(name = "hearts")
    val hearts: Int?,
    @Json(name = "stepTarget")
    val stepTarget: Int?,
    @Json(name = "isLaidDownAlertActive")
    val isLaidDownAlertActive: Boolean?,
    @Json(name = "isLowBatteryAlertActive")
    val isLowBatteryAlertActive: Boolean?,
    @Json(name = "isLocatingActive")
    val isLocatingActive: Boolean?,
    @Json(name = "isPoliceCallActive")
    val isPoliceCallActive: Boolean?,
    @Json(name = "isPhonebookActive")
    val isPhonebookActive: Boolean?,
    @Json(name = "isStepCountEnabled")
    val isStepCountEnabled: Boolean?,
    @Json(name = "isDialPadEnabled")
    val isDialPadEnabled: Boolean?,
    @Json(name = "isAutomaticTimeChangeEnabled")
    val isAutomaticTimeChangeEnabled: Boolean?,
    @Json(name = "isEmergencyAlertActive")
    val isEmergencyAlertActive: Boolean?,
) {
    // Builds a request from the device's settings, each combined with the old device's value;
    // the SOS and additional numbers are taken from the device alone.
    constructor(device: Device, oldDevice: Device?) : this(
        locatingInterval = coalesce(device.settings.locatingInterval, oldDevice?.settings?.locatingInterval),
        timeZone = coalesce(device.settings.timeZone, oldDevice?.settings?.timeZone),
        deviceLanguage = coalesce(device.settings.deviceLanguage, oldDevice?.settings?.deviceLanguage),
        sos1 = numberAt(0, device.settings.sosNumbers),
        sos2 = numberAt(1, device.settings.sosNumbers),
        sos3 = numberAt(2, device.settings.sosNumbers),
        centerPhoneNr = numberAt(0, device.settings.additionalNumbers),
        assistPhoneNr = numberAt(1, device.settings.additionalNumbers),
        name = coalesce(device.settings.name, oldDevice?.settings?.name),
        gender = coalesce(device.settings.gender, oldDevice?.settings?.gender),
        ringProfile = coalesce(device.settings.ringProfile, oldDevice?.settings?.ringProfile),
        hexColor = coalesce(
            formatWithPrefix({ "#${device.settings.hexColor}" }, device.settings.hexColor, "#"),
            oldDevice?.let { old ->
                old.settings.hexColor?.let { oldHexColor ->
                    formatWithPrefix({ "#${old.settings.hexColor}" }, oldHexColor, "#")
                }
            },
        ),
        phoneNumber = coalesce(device.settings.phoneNumber, oldDevice?.settings?.phoneNumber),
        weightKG = coalesce(device.settings.weightKG, oldDevice?.settings?.weightKG),
        stepLengthCM = coalesce(device.settings.stepLengthCM, oldDevice?.settings?.stepLengthCM),
        hearts = coalesce(device.settings.hearts, oldDevice?.settings?.hearts),
        stepTarget = coalesce(device.settings.stepTarget, oldDevice?.settings?.stepTarget),
        isLaidDownAlertActive = coalesce(device.settings.isLaidDownAlertActive,
                oldDevice?.settings?.isLaidDownAlertActive),
        isLowBatteryAlertActive = coalesce(device.settings.isLowBatteryAlertActive,
                oldDevice?.settings?.isLowBatteryAlertActive),
        isLocatingActive = coalesce(device.settings.isLocatingActive,
                oldDevice?.settings?.isLocatingActive),
        isPoliceCallActive = coalesce(device.settings.isPoliceCallActive,
                oldDevice?.settings?.isPoliceCallActive),
        isPhonebookActive = coalesce(device.settings.isPhonebookActive,
                oldDevice?.settings?.isPhonebookActive),
        isStepCountEnabled = coalesce(device.settings.isStepCountEnabled,
                oldDevice?.settings?.isStepCountEnabled),
        isDialPadEnabled = coalesce(device.settings.isDialPadEnabled,
                oldDevice?.settings?.isDialPadEnabled),
        isAutomaticTimeChangeEnabled = coalesce(device.settings.isAutomaticTimeChangeEnabled,
                oldDevice?.settings?.isAutomaticTimeChangeEnabled),
        isEmergencyAlertActive = coalesce(device.settings.isEmergencyAlertActive,
                oldDevice?.settings?.isEmergencyAlertActive),
    )
}
