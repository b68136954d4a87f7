/*
 * Request body carrying one school-time rule for a device, with a secondary constructor that
 * copies the start, end, days and active flag out of a stored SchoolTimeWithTimeAndDays.
 */
package com.sylerix.watch.data.network.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.data.entity.SchoolTimeWithTimeAndDays
import java.time.LocalTime

@JsonClass(generateAdapter = true)
@Keep
data class CreateSchoolTimeRequest(
    @Json(name = "deviceId")
    val deviceId: String,
    @Json(name = "startTime")
    val start: LocalTime,
    @Json(name = "endTime")
    val end: LocalTime,
    @Json(name = "days")
    val days: String,
    @Json(name = "isEnabled")
    val enabled: Boolean,
) {
    // Builds the request from a stored school time of the device.
    @Keep
    constructor(deviceId: String, schoolTime: SchoolTimeWithTimeAndDays) : this(
        deviceId = deviceId,
        start = schoolTime.timeAndDays.start,
        end = schoolTime.timeAndDays.end,
        days = schoolTime.timeAndDays.days,
        enabled = schoolTime.schoolTime.active
    )
}
