/*
 * Partial-update body for a school time in which every field may be null. A secondary constructor
 * fills it from one ScheduleUpdate and an optional second ScheduleUpdate.
 */
package eu.sylerix.app.data.network.model.schooltime

import common.ViewModelLazyProvider

import domain.ScheduleUpdate

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.LocalTime

/**
 * When patch is null, every second argument passed to select is null, because each read goes
 * through safe calls on patch and on its schedule or status.
 */
@JsonClass(generateAdapter = true)
data class UpdateSchoolTimeRequest(
    @Json(name = "startTime") val start: LocalTime?,
    @Json(name = "endTime") val end: LocalTime?,
    @Json(name = "days") val days: String?,
    @Json(name = "isEnabled") val enabled: Boolean?
) {
    // Each field combines the value from [time] with the one from [patch], if present.
    constructor(time: ScheduleUpdate, patch: ScheduleUpdate?) : this(
        start = ViewModelLazyProvider.select(time.schedule.start, patch?.schedule?.start),
        end = ViewModelLazyProvider.select(time.schedule.end, patch?.schedule?.end),
        days = ViewModelLazyProvider.select(time.schedule.days, patch?.schedule?.days),
        enabled = ViewModelLazyProvider.select(time.status.enabled, patch?.status?.enabled)
    )
}
