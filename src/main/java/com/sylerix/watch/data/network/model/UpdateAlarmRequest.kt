/*
 * Request body for updating an alarm, sent under the JSON keys time, days and isEnabled, with
 * every field nullable.
 */
package com.sylerix.watch.data.network.model

import app.alarm.AlarmWithTimeAndDays
import util.pick
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalTime

@JsonClass(generateAdapter = true)
data class UpdateAlarmRequest(
    @Json(name = "time") val start: LocalTime?,
    @Json(name = "days") val days: String?,
    @Json(name = "isEnabled") val enabled: Boolean?
) {
    /**
     * Each field is built by passing pick the current alarm's value and the matching value from
     * update, which is null when update is null.
     */
    constructor(
        current: AlarmWithTimeAndDays,
        update: AlarmWithTimeAndDays?
    ) : this(
        pick(current.timeAndDays.start, update?.timeAndDays?.start),
        pick(current.timeAndDays.days, update?.timeAndDays?.days),
        pick(current.alarm.active, update?.alarm?.active)
    )
}
