/*
 * Request body for updating a rest time. The start, end and enabled properties are sent as
 * startTime, endTime and isEnabled.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import resttime.RestTimeEntry
import java.time.LocalTime
import common.changedFrom

@JsonClass(generateAdapter = true)
data class UpdateRestTimeRequest(
    @Json(name = "startTime")
    val start: LocalTime?,

    @Json(name = "endTime")
    val end: LocalTime?,

    @Json(name = "days")
    val days: String?,

    @Json(name = "isEnabled")
    val enabled: Boolean?
) {
    /**
     * Passes each schedule and settings value of the new entry through changedFrom against the
     * previous one. A null prevTime makes every right-hand side null.
     */
    constructor(
        time: RestTimeEntry,
        prevTime: RestTimeEntry?
    ) : this(
        start = time.schedule.startTime changedFrom prevTime?.schedule?.startTime,
        end = time.schedule.endTime changedFrom prevTime?.schedule?.endTime,
        days = time.schedule.days changedFrom prevTime?.schedule?.days,
        enabled = time.settings.enabled changedFrom prevTime?.settings?.enabled
    )
}
