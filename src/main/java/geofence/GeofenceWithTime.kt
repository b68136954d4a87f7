package geofence

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.data.entity.TimeAndDaysEntity
import resource.Resource

/**
 * time is null when time_id is null or points at no row.
 */
data class GeofenceWithTime(
    @Embedded val geofence: Geofence,
    @Relation(
        parentColumn = "time_id",
        entityColumn = "id"
    )
    val time: TimeAndDaysEntity?
) {
    /** The state of the last send of this geofence to the watch; not stored. */
    @Ignore
    var sendState: Resource<*>? = null
}
