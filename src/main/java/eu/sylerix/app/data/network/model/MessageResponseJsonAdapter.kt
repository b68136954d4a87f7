/*
 * Converts MessageResponse to and from a single JSON object through Moshi. Construction fetches
 * one delegate adapter per value type, and each field in fromJson and toJson goes through the
 * matching delegate. Reading collects values into nullable locals and builds the message only
 * after the closing brace. Six of the nine fields are required, and reading enforces them twice:
 * an explicit JSON null fails as soon as the key is read, and an absent key fails after the object
 * ends.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.sylerix.app.data.utlis.MessageType
import eu.sylerix.app.data.utlis.Sender
import java.time.Instant

class MessageResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageResponse>() {
    /**
     * The order fixes the indices selectName returns: "createdAt" is last, at index 8, which
     * matches the branch that fills time.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "username", "text", "type", "sender", "isReceived", "isRead", "voiceMessageUrl",
            "createdAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * Shared by username, text and voiceMessageUrl; unlike stringAdapter, its result is allowed to
     * be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "username")

    private val messageTypeAdapter: JsonAdapter<MessageType> =
            moshi.adapter(MessageType::class.java, emptySet(), "type")

    private val senderAdapter: JsonAdapter<Sender> = moshi.adapter(Sender::class.java, emptySet(),
            "sender")

    /**
     * Fetched for the primitive boolean type and shared by isReceived and isRead.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isReceived")

    private val instantAdapter: JsonAdapter<Instant> =
            moshi.adapter(Instant::class.java, emptySet(), "time")

    /**
     * The Boolean locals start null rather than false, so a missing isReceived or isRead key is
     * caught instead of being read as false. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): MessageResponse {
        var id: String? = null
        var username: String? = null
        var text: String? = null
        var type: MessageType? = null
        var sender: Sender? = null
        var isReceived: Boolean? = null
        var isRead: Boolean? = null
        var voiceMessageUrl: String? = null
        var time: Instant? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> username = nullableStringAdapter.fromJson(reader)
                2 -> text = nullableStringAdapter.fromJson(reader)
                3 -> {
                    type = messageTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                4 -> {
                    sender = senderAdapter.fromJson(reader)
                    if (sender == null) {
                        throw Util.unexpectedNull("sender", "sender", reader)
                    }
                }
                5 -> {
                    isReceived = booleanAdapter.fromJson(reader)
                    if (isReceived == null) {
                        throw Util.unexpectedNull("isReceived", "isReceived", reader)
                    }
                }
                6 -> {
                    isRead = booleanAdapter.fromJson(reader)
                    if (isRead == null) {
                        throw Util.unexpectedNull("isRead", "isRead", reader)
                    }
                }
                7 -> voiceMessageUrl = nullableStringAdapter.fromJson(reader)
                // The error call passes both the property name time and the JSON key createdAt,
                // because the two differ for this field.
                8 -> {
                    time = instantAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.unexpectedNull("time", "createdAt", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value, however deeply it nests, leaves the reader at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in the order id, type, sender, isReceived, isRead, time, and only the first
        // missing field is reported. For example, an object holding only id and text fails on
        // type, even though four more required fields are also absent.
        if (id != null) {
            if (type != null) {
                if (sender != null) {
                    if (isReceived != null) {
                        if (isRead != null) {
                            if (time != null) {
                                return MessageResponse(id, username, text, type, sender, isReceived,
                                        isRead, voiceMessageUrl, time)
                            } else {
                                throw Util.missingProperty("time", "createdAt", reader)
                            }
                        } else {
                            throw Util.missingProperty("isRead", "isRead", reader)
                        }
                    } else {
                        throw Util.missingProperty("isReceived", "isReceived", reader)
                    }
                } else {
                    throw Util.missingProperty("sender", "sender", reader)
                }
            } else {
                throw Util.missingProperty("type", "type", reader)
            }
        } else {
            throw Util.missingProperty("id", "id", reader)
        }
    }

    /**
     * A null message throws instead of being written as JSON null, and nullSafe() handles that
     * case. Whether the three nullable string keys appear when their value is null depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MessageResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("type")
        messageTypeAdapter.toJson(writer, value.type)
        writer.name("sender")
        senderAdapter.toJson(writer, value.sender)
        writer.name("isReceived")
        booleanAdapter.toJson(writer, value.isReceived)
        writer.name("isRead")
        booleanAdapter.toJson(writer, value.isRead)
        writer.name("voiceMessageUrl")
        nullableStringAdapter.toJson(writer, value.voiceMessageUrl)
        writer.name("createdAt")
        instantAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    /**
     * Capacity 41 is only a starting size for the builder.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("MessageResponse").append(')') }
}
