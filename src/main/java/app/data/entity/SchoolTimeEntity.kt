/*
 * Stores school-way rows that belong both to a device and to a TimeAndDays schedule. Both
 * foreign-key columns are indexed, so a cascading delete from either parent finds its rows
 * directly.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import device.Device

/**
 * A school-way time of a device (table `SchoolTime`). Deleting the Device or the TimeAndDaysEntity
 * row deletes it by cascade.
 */
@Entity(
    tableName = "SchoolTime",
    foreignKeys = [
        ForeignKey(entity = Device::class, parentColumns = ["id"], childColumns = ["device_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = TimeAndDaysEntity::class, parentColumns = ["id"], childColumns = ["time_and_days_id"], onDelete = ForeignKey.CASCADE)
    ]
)
/**
 * Every property has a default, so an instance can be built empty and filled in later. active
 * starts true, and id 0 lets SQLite assign the key on insert.
 */
data class SchoolTimeEntity(
    @JvmField @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @JvmField @ColumnInfo(name = "device_id", index = true) val deviceId: Long = 0,
    @JvmField @ColumnInfo(name = "backend_id") var backendId: String = "",
    @JvmField @ColumnInfo(name = "active") var active: Boolean = true,
    @JvmField @ColumnInfo(name = "time_and_days_id", index = true) var timeAndDaysId: Long = 0
)
