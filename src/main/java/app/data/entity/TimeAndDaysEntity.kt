package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalTime

/**
 * A start and end time of day with the weekdays it applies to (table `TimeAndDays`). The times are
 * stored as seconds of the day; an end before the start reaches into the next day.
 */
@Entity(tableName = "TimeAndDays")
data class TimeAndDaysEntity(
    @JvmField @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @JvmField @ColumnInfo(name = "start") var start: LocalTime,
    @JvmField @ColumnInfo(name = "end") var end: LocalTime,
    @JvmField @ColumnInfo(name = "monday") var monday: Boolean = false,
    @JvmField @ColumnInfo(name = "tuesday") var tuesday: Boolean = false,
    @JvmField @ColumnInfo(name = "wednesday") var wednesday: Boolean = false,
    @JvmField @ColumnInfo(name = "thursday") var thursday: Boolean = false,
    @JvmField @ColumnInfo(name = "friday") var friday: Boolean = false,
    @JvmField @ColumnInfo(name = "saturday") var saturday: Boolean = false,
    @JvmField @ColumnInfo(name = "sunday") var sunday: Boolean = false,
) {
    /**
     * days holds seven '1'/'0' characters, Monday first, as the backend sends them.
     */
    constructor(id: Long, start: LocalTime, end: LocalTime, days: String = "0000000") : this(
        id, start, end,
        days.getOrNull(0) == '1', days.getOrNull(1) == '1', days.getOrNull(2) == '1', days.getOrNull(3) == '1',
        days.getOrNull(4) == '1', days.getOrNull(5) == '1', days.getOrNull(6) == '1'
    )

    /**
     * The weekdays as the backend expects them: seven '1'/'0' characters, Monday first.
     */
    val days: String
        get() = listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday).joinToString("") { if (it) "1" else "0" }
}
