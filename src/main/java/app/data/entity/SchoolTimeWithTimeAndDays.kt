package app.data.entity

import androidx.room.Embedded
import androidx.room.Relation

/**
 * The school time row joined to the TimeAndDaysEntity whose id equals time_and_days_id.
 */
data class SchoolTimeWithTimeAndDays(
    @Embedded
    val schoolTime: SchoolTimeEntity,

    @Relation(parentColumn = "time_and_days_id", entityColumn = "id")
    val timeAndDays: TimeAndDaysEntity
)
