/*
 * Describes the Room row for an alarm that belongs to one device and points to one time-and-days
 * record; deleting either parent row removes the alarm by cascade.
 */
package app.alarm

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import app.data.entity.TimeAndDaysEntity
import device.Device

@Entity(
    foreignKeys = [
        ForeignKey(entity = Device::class, parentColumns = ["id"], childColumns = ["device_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = TimeAndDaysEntity::class, parentColumns = ["id"], childColumns = ["time_and_days_id"], onDelete = ForeignKey.CASCADE)
    ]
)
/**
 * An id of 0 lets Room assign a new key on insert, and a new alarm starts active.
 */
data class Alarm(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Long = 0,

    @ColumnInfo(name = "device_id", index = true)
    @JvmField val deviceId: Long = 0,

    @ColumnInfo(name = "backend_id")
    @JvmField var backendId: String = "",

    @ColumnInfo(name = "active")
    @JvmField var active: Boolean = true,

    @ColumnInfo(name = "time_and_days_id", index = true)
    @JvmField var timeAndDaysId: Long = 0
)
