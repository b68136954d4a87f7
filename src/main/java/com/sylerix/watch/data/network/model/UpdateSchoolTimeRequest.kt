/*
 * Request body for updating a school-time period, serialized under the same four keys as the
 * rest-time request.
 */
package com.sylerix.watch.data.network.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.data.entity.SchoolTimeWithTimeAndDays
import java.time.LocalTime
import util.firstNonNull

@Keep
@JsonClass(generateAdapter = true)
data class UpdateSchoolTimeRequest(
    @Json(name = "startTime") val start: LocalTime?,
    @Json(name = "endTime") val end: LocalTime?,
    @Json(name = "days") val days: String?,
    @Json(name = "isEnabled") val enabled: Boolean?
) {

    @Keep
    constructor(
        time: SchoolTimeWithTimeAndDays,
        existing: SchoolTimeWithTimeAndDays? = null
    ) : this(
        firstNonNull(time.timeAndDays.start, existing?.timeAndDays?.start),
        firstNonNull(time.timeAndDays.end, existing?.timeAndDays?.end),
        firstNonNull(time.timeAndDays.days, existing?.timeAndDays?.days),
        firstNonNull(time.schoolTime.active, existing?.schoolTime?.active)
    )
}
