package app.location

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.sylerix.watch.data.database.entities.location.LocatingType
import com.sylerix.watch.data.network.model.LocationResponse
import com.sylerix.watch.data.repositories.base.TrackingMode
import com.google.android.gms.maps.model.LatLng
import device.Device
import java.time.Instant

/**
 * A location of a device as stored in the local database.
 */
@Entity(
    tableName = "Location",
    indices = [Index(value = ["time"])],
    foreignKeys = [
        ForeignKey(
            entity = Device::class,
            parentColumns = ["id"],
            childColumns = ["device_id"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * Deleting the parent Device row also deletes its locations through the cascading foreign key. A
 * row built from a LocationResponse starts with id 0, so Room assigns a new id on insert. Missing
 * battery or signal is stored as 0, which cannot be told apart from a reported 0. With no
 * timestamps in the response, sortDate is Instant.now(), so two rows built from the same response
 * differ.
 */
data class TrackedLocation(
    /**
     * The auto-generated id in the local database.
     */
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Long,

    /**
     * The id of the corresponding device in the database.
     */
    @ColumnInfo(name = "device_id", index = true)
    @JvmField val deviceId: Long,

    /**
     * The server id used by the backend to identify the location.
     */
    @ColumnInfo(name = "backend_id")
    @JvmField val backendId: String,

    /**
     * The latitude the backend has indicated. If [LocationResponse.position] is `null`, this is 0 also.
     */
    @ColumnInfo(name = "lat")
    @JvmField val lat: Double,

    /**
     * The longitude the backend has indicated. If [LocationResponse.position] is `null`, this is 0 also.
     */
    @ColumnInfo(name = "lon")
    @JvmField val lon: Double,

    @ColumnInfo(name = "time")
    @JvmField val time: Instant?,

    /**
     * When created from a [LocationResponse], the first one set of its updatedAt, createdAt, [time] and
     * lastResponse, otherwise the moment of creation.
     */
    @ColumnInfo(name = "sort_date")
    @JvmField val sortDate: Instant,

    @ColumnInfo(name = "last_connect_to_app")
    @JvmField val lastConnectToApp: Instant?,

    @ColumnInfo(name = "locating_type")
    @JvmField val locatingType: LocatingType?,

    /**
     * The battery level indicated by the device itself.
     * @see LocationResponse.battery
     */
    @ColumnInfo(name = "battery")
    @JvmField val battery: Int,

    /**
     * The signal level indicated by the device itself.
     * @see LocationResponse.signal
     */
    @ColumnInfo(name = "signal")
    @JvmField val signal: Int,

    @ColumnInfo(name = "trackingMode")
    @JvmField val trackingMode: TrackingMode?,
) {

    /**
     * Locations stored without a backend position give (0.0, 0.0), a real coordinate rather than
     * null.
     */
    fun toLatLng(): LatLng = LatLng(lat, lon)

    /**
     * Create a [TrackedLocation] from the given location fetched from the backend and [deviceId].
     */
    constructor(locationResponse: LocationResponse, deviceId: Long) : this(
        id = 0L,
        deviceId = deviceId,
        backendId = locationResponse.id,
        lat = locationResponse.position?.latitude ?: 0.0,
        lon = locationResponse.position?.longitude ?: 0.0,
        time = locationResponse.time,
        sortDate = locationResponse.updatedAt ?: locationResponse.createdAt ?: locationResponse.time ?: locationResponse.lastResponse ?: Instant.now(),
        lastConnectToApp = locationResponse.lastResponse,
        locatingType = locationResponse.locatingType,
        battery = locationResponse.battery ?: 0,
        signal = locationResponse.signal ?: 0,
        trackingMode = locationResponse.trackingMode
    )
}
