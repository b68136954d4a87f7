/*
 * Pairs a rest time row with the time-and-days record matched through its time_and_days_id column.
 */
package app.resttime

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.TimeAndDaysEntity

data class RestTimeWithTimeAndDays(
    @Embedded
    val restTime: RestTime,

    @Relation(parentColumn = "time_and_days_id", entityColumn = "id")
    val timeAndDays: TimeAndDaysEntity
)
