/*
 * Room entity for a phone book contact tied to one device, built either empty by the no-argument
 * constructor or from a backend PhoneBookResponse.
 */
package phonebook

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.sylerix.watch.data.network.model.PhoneBookResponse
import device.Device
import java.util.UUID

/**
 * Deleting a Device row also deletes its entries through the cascading foreign key on device_id.
 */
@Entity(
    foreignKeys = [ForeignKey(
        entity = Device::class,
        parentColumns = ["id"],
        childColumns = ["device_id"],
        onDelete = ForeignKey.CASCADE
    )]
)
data class PhoneBookEntry(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Long,
    @ColumnInfo(name = "backend_id")
    @JvmField val backendId: String,
    @ColumnInfo(name = "device_id", index = true)
    @JvmField val deviceId: Long,
    @ColumnInfo(name = "name")
    @JvmField var name: String,
    @ColumnInfo(name = "phone")
    @JvmField var phone: String,
    @ColumnInfo(name = "position")
    @JvmField var position: Int,
    @ColumnInfo(name = "avatar")
    @JvmField var avatar: Uri?
) {

    constructor() : this(
        id = 0,
        backendId = UUID.randomUUID().toString(),
        deviceId = 0,
        name = "",
        phone = "",
        position = 0,
        avatar = null
    )

    /**
     * A null avatarPath gives a null avatar; otherwise the path is parsed into a Uri.
     */
    constructor(deviceId: Long, entryResponse: PhoneBookResponse) : this(
        id = 0L,
        backendId = entryResponse.id,
        deviceId = deviceId,
        name = entryResponse.name,
        phone = entryResponse.phone,
        position = entryResponse.pos,
        avatar = entryResponse.avatarPath?.let { Uri.parse(it) }
    )
}
