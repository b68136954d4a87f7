/*
 * Room entity for one geofence of a device: a circle given by a centre latitude and longitude and
 * a radius in metres, plus a name, an emoji, an active flag and an optional link to a
 * time-and-days row. Two more boolean columns, has_changes and delete_on_next_load, are stored
 * next to these fields.
 */
package geofence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.sylerix.watch.utils.Emoji
import device.Device
import app.data.entity.TimeAndDaysEntity

/**
 * Deleting a device cascades and removes its geofences, while deleting a time row only sets
 * time_id to null. Both child columns are indexed in their ColumnInfo.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = Device::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("device_id"),
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = TimeAndDaysEntity::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("time_id"),
            onDelete = ForeignKey.SET_NULL
        )
    ]
)
/**
 * With autoGenerate and a non-null Long key, inserting a row whose id is 0 makes Room assign a new
 * id.
 */
data class Geofence(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Long,

    @ColumnInfo(name = "backend_id")
    @JvmField val backendId: String,

    @ColumnInfo(name = "device_id", index = true)
    @JvmField val deviceId: Long,

    @ColumnInfo(name = "time_id", index = true)
    @JvmField var timeId: Long?,

    @ColumnInfo(name = "radius_in_m")
    @JvmField var radiusInM: Int,

    @ColumnInfo(name = "position_lat")
    @JvmField var positionLat: Double,

    @ColumnInfo(name = "position_lon")
    @JvmField var positionLon: Double,

    @ColumnInfo(name = "active")
    @JvmField var active: Boolean,

    @ColumnInfo(name = "name")
    @JvmField var name: String,

    @ColumnInfo(name = "emoji")
    @JvmField var emoji: Emoji,

    @ColumnInfo(name = "has_changes")
    @JvmField var hasChanges: Boolean,

    @ColumnInfo(name = "delete_on_next_load")
    @JvmField var deleteOnNextLoad: Boolean
)
