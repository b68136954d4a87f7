/*
 * Stores the app's user row, with a nullable link to the selected device that a device deletion
 * clears. localId, displayName and name are alias properties over id and chatName, so all of them
 * read and write the same columns. The secondary constructor builds a just-logged-in user with id
 * 0, no device, an empty chatName, shopNewsId 0 and shopNewsRead false.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.data.utlis.MailLanguage
import device.Device

/**
 * The user of the app (table `User`). Deleting the selected Device sets selected_device_id to null.
 * The fields are plain JVM fields because the DAO layer reads and writes them directly.
 */
@Entity(
    tableName = "User",
    foreignKeys = [ForeignKey(entity = Device::class, parentColumns = ["id"], childColumns = ["selected_device_id"], onDelete = ForeignKey.SET_NULL)],
    indices = [Index(value = ["selected_device_id"])]
)
/**
 * As a data class, its equals, hashCode, copy and toString use only these constructor properties,
 * so lastSyncTime is neither compared nor carried over by copy.
 */
data class UserEntity(
    @JvmField @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @JvmField @ColumnInfo(name = "backend_id") val backendId: String,
    @JvmField @ColumnInfo(name = "gender") val gender: String,
    @JvmField @ColumnInfo(name = "e_mail") val email: String,
    @JvmField @ColumnInfo(name = "login_notification_type") var loginNotificationType: LoginNotificationType,
    @JvmField @ColumnInfo(name = "logged_in") var loggedIn: Boolean,
    @JvmField @ColumnInfo(name = "selected_device_id") var selectedDeviceId: Long?,
    @JvmField @ColumnInfo(name = "refresh_token") val refreshToken: String,
    @JvmField @ColumnInfo(name = "mail_language") var mailLanguage: MailLanguage,
    @JvmField @ColumnInfo(name = "chat_name") var chatName: String = "",
    @JvmField @ColumnInfo(name = "shop_news_id") val shopNewsId: Long = 0,
    @JvmField @ColumnInfo(name = "shop_news_read") val shopNewsRead: Boolean = false,
) {
    /**
     * When the user was last synced; kept in memory only (no column).
     */
    @Ignore
    var lastSyncTime: Long = 0

    /** The local row id. */
    var localId: Long
        get() = id
        set(value) { id = value }

    /** The chat name shown for the user. */
    var displayName: String
        get() = chatName
        set(value) { chatName = value }

    /**
     * A read-only view of chatName: setting displayName or chatName changes what name returns.
     */
    val name: String
        get() = chatName

    /**
     * A freshly logged-in user: no local id yet and no device selected.
     */
    constructor(
        backendId: String,
        gender: String,
        email: String,
        loginNotificationType: LoginNotificationType,
        loggedIn: Boolean,
        refreshToken: String,
        mailLanguage: MailLanguage
    ) : this(0, backendId, gender, email, loginNotificationType, loggedIn, null, refreshToken, mailLanguage)
}
