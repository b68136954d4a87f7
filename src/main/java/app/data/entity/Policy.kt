/*
 * Stores one policy record per row, each owned by a user row. user_id is indexed so that the
 * cascade on user deletion finds the user's policies without scanning the table.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * The privacy policy shown to a user and whether the user accepted it (table `Policy`). Deleting
 * the user deletes it by cascade.
 */
@Entity(
    tableName = "Policy",
    foreignKeys = [ForeignKey(entity = UserEntity::class, parentColumns = ["id"], childColumns = ["user_id"], onDelete = ForeignKey.CASCADE)]
)
/**
 * id defaults to 0 so new policies can be built without one, and SQLite assigns it on insert.
 */
data class Policy(
    @JvmField @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @JvmField @ColumnInfo(name = "user_id", index = true) val userId: Long,
    @JvmField @ColumnInfo(name = "backend_id") val backendId: String,
    @JvmField @ColumnInfo(name = "text") val text: String,
    @JvmField @ColumnInfo(name = "language") val language: String,
    @JvmField @ColumnInfo(name = "is_accepted") val isAccepted: Boolean,
)
