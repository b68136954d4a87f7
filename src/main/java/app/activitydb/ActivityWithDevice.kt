/*
 * Room relation result that pairs an activity row with the device its device_id column points to.
 */
package app.activitydb

import androidx.room.Embedded
import androidx.room.Relation
import device.Device

data class ActivityWithDevice(
    @Embedded val entity: ActivityEntity,
    @Relation(
        parentColumn = "device_id",
        entityColumn = "id"
    )
    val device: Device
)
