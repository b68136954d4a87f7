/*
 * Room entity that stores one message of a device conversation. Its secondary constructor turns a
 * network MessageResponse into a row that is not yet stored. The var fields, such as the local
 * voice file path, the download flag and the read-by-me flag, are the ones that can change on a
 * stored row without rebuilding it.
 */
package data.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sylerix.watch.data.network.model.MessageResponse
import com.sylerix.watch.data.utlis.MessageType
import com.sylerix.watch.data.utlis.Sender
import java.time.Instant

@Entity
data class Message(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Long,        // ROOM id
    @ColumnInfo(name = "device_id") @JvmField val deviceId: Long,
    @ColumnInfo(name = "backend_id") @JvmField val backendId: String,
    @ColumnInfo(name = "voice_message_path") @JvmField var voiceMessagePath: String?,
    @ColumnInfo(name = "voice_message_url") @JvmField val voiceMessageUrl: String,
    @ColumnInfo(name = "is_in_download") @JvmField var isInDownload: Boolean,
    @ColumnInfo(name = "message_text") @JvmField val messageText: String?,
    @ColumnInfo(name = "sender_name") @JvmField val senderName: String?,
    @ColumnInfo(name = "delivered") @JvmField val delivered: Boolean,
    @ColumnInfo(name = "read") @JvmField val read: Boolean,
    @ColumnInfo(name = "type") @JvmField val type: MessageType,
    @ColumnInfo(name = "sent_by") @JvmField val sentBy: Sender,
    @ColumnInfo(name = "time") @JvmField val time: Instant,
    @ColumnInfo(name = "read_by_me") @JvmField var readByMe: Boolean,
    @ColumnInfo(name = "show_sender_text") @JvmField var shouldShowSenderText: Boolean,
) {

    /**
     * id 0 lets Room generate the key on insert. The voice file starts with no path and not in
     * download. A missing voice URL becomes an empty string, and a null senderName falls back to
     * the response's username. Every converted message starts with readByMe false and
     * shouldShowSenderText true.
     */
    constructor(from: MessageResponse, deviceId: Long, senderName: String?) : this(
        id = 0,
        deviceId = deviceId,
        backendId = from.id,
        voiceMessagePath = null,
        voiceMessageUrl = from.voiceMessageUrl ?: "",
        isInDownload = false,
        messageText = from.text,
        senderName = senderName ?: from.username,
        delivered = from.isReceived,
        read = from.isRead,
        type = from.type,
        sentBy = from.sender,
        time = from.time,
        readByMe = false,
        shouldShowSenderText = true
    )
}
