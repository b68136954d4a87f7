/*
 * Request body for updating a rest-time period, with @Json names mapping the properties to
 * startTime, endTime, days and isEnabled.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.resttime.RestTimeWithTimeAndDays
import java.time.LocalTime
import util.firstNonNull

@JsonClass(generateAdapter = true)
data class UpdateRestTimeRequest(
    @Json(name = "startTime") val start: LocalTime?,
    @Json(name = "endTime") val end: LocalTime?,
    @Json(name = "days") val days: String?,
    @Json(name = "isEnabled") val enabled: Boolean?
) {
    /**
     * Builds each field by passing the new value and the existing record's value, in that order,
     * to firstNonNull; a null existing gives null as the second argument.
     */
    constructor(
        time: RestTimeWithTimeAndDays,
        existing: RestTimeWithTimeAndDays?
    ) : this(
        firstNonNull(time.timeAndDays.start, existing?.timeAndDays?.start),
        firstNonNull(time.timeAndDays.end, existing?.timeAndDays?.end),
        firstNonNull(time.timeAndDays.days, existing?.timeAndDays?.days),
        firstNonNull(time.restTime.active, existing?.restTime?.active)
    )
}
