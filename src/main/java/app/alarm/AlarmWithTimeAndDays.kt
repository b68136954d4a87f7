/*
 * Loads an alarm row together with the time-and-days record that its time_and_days_id column
 * points to.
 */
package app.alarm

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.TimeAndDaysEntity

data class AlarmWithTimeAndDays(
    @Embedded
    val alarm: Alarm,

    @Relation(parentColumn = "time_and_days_id", entityColumn = "id")
    val timeAndDays: TimeAndDaysEntity
)
