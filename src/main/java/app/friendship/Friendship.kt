/*
 * Maps one friendship row stored in Room under a parent Device, so deleting that device removes
 * its rows through the cascading foreign key. The secondary constructor builds a row from a
 * FriendshipResponse and works out each side's confirmation from who sent the request and its
 * status.
 */
package app.friendship

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.sylerix.watch.data.network.model.FriendshipResponse
import com.sylerix.watch.data.utlis.FriendshipStatus
import device.Device

@Entity(
    tableName = "Friendship",
    foreignKeys = [
        ForeignKey(
            entity = Device::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("device_id"),
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class FriendshipEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long,
    @ColumnInfo(name = "device_id", index = true)
    val deviceId: Long,
    @ColumnInfo(name = "reg_code")
    val regCode: String,
    @ColumnInfo(name = "name")
    val name: String,
    @ColumnInfo(name = "profile")
    val profile: Uri?,
    @ColumnInfo(name = "friend_confirmed")
    val friendConfirmed: Boolean,
    @ColumnInfo(name = "you_confirmed")
    val youConfirmed: Boolean,
) {
    // An id of 0 lets Room assign the key on insert. Whoever sent the request counts as confirmed,
    // and ACCEPTED confirms both sides. For example, a request sent by me that is not yet accepted
    // gives friendConfirmed false and youConfirmed true.
    constructor(deviceId: Long,friendResponse: FriendshipResponse) : this(
        id = 0,
        deviceId = deviceId,
        regCode = friendResponse.friendRegistrationCode ?: "",
        name = friendResponse.friendName,
        profile = null,
        friendConfirmed = friendResponse.isRequestSentByMe.not() || friendResponse.status == FriendshipStatus.ACCEPTED,
        youConfirmed = friendResponse.isRequestSentByMe || friendResponse.status == FriendshipStatus.ACCEPTED,
    )
}
