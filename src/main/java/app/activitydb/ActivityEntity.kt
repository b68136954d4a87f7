package app.activitydb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.sylerix.watch.utils.ActivityType
import com.sylerix.watch.utils.Emoji
import device.Device
import java.time.Instant

/**
 * Deleting a Device row also deletes its activities through the cascade, so no activity outlives
 * its device.
 */
@Entity(
    tableName = "Activity",
    foreignKeys = [
        ForeignKey(
            entity = Device::class,
            childColumns = ["device_id"],  // Colonna nella tua entità che si riferisce all'id di Device
            parentColumns = ["id"],     // Colonna in Device a cui si riferisce la chiave esterna
            onDelete = ForeignKey.CASCADE // Azione da eseguire quando l'entità padre viene eliminata
        )
    ]
)
/**
 * An id of 0 lets Room generate the key on insert; backendId is stored separately from that local
 * id.
 */
data class ActivityEntity(
    @PrimaryKey(autoGenerate = true) @JvmField var id: Long,
    @ColumnInfo(name = "device_id", index = true) @JvmField val deviceId: Long, // Colonna che si riferisce al Device
    @ColumnInfo(name = "backend_id") @JvmField val backendId: String,
    @ColumnInfo(name = "time") @JvmField val time: Instant,
    @ColumnInfo(name = "type") @JvmField val type: ActivityType,
    @ColumnInfo(name = "geofence_icon") @JvmField val geofenceIcon: Emoji?,
    @ColumnInfo(name = "message") @JvmField val message: String
)
