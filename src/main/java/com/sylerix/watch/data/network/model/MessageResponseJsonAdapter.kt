/*
 * Converts MessageResponse objects to and from JSON objects with Moshi. fromJson reads the keys
 * once each, matches each one against options, and decodes its value with a delegate adapter built
 * in the constructor. It builds the object only after endObject. toJson writes all nine keys in a
 * fixed order. The delegate adapters are the only state, and the JSON key createdAt is carried by
 * the Kotlin property time.
 */
package com.sylerix.watch.data.network.model

import com.sylerix.watch.data.utlis.MessageType
import com.sylerix.watch.data.utlis.Sender
import java.time.Instant
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GeneratedJsonAdapter for [MessageResponse]
 */
public class MessageResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageResponse>() {
  /**
   * The order of keys here sets the index that selectName returns, from 0 for id to 8 for
   * createdAt. The when branches in fromJson depend on that order, so adding or reordering a key
   * means changing both.
   */
  private val options: Options = Options.of("id", "username", "text", "type", "sender",
      "isReceived", "isRead", "voiceMessageUrl", "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "username")

  private val messageTypeAdapter: JsonAdapter<MessageType> = moshi.adapter(MessageType::class.java,
      emptySet(), "type")

  private val senderAdapter: JsonAdapter<Sender> = moshi.adapter(Sender::class.java, emptySet(),
      "sender")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isReceived")

  /**
   * The third argument only names the field in error messages. The key that is actually read is
   * createdAt.
   */
  private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
      "time")

  /**
   * If a required key holds JSON null, unexpectedNull is thrown inside the loop. If a required key
   * never appears, missingProperty is thrown after the loop. username, text and voiceMessageUrl
   * accept both cases and stay null. When a key is repeated, the last value wins.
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
    var createdAt: Instant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for an unmatched key without consuming it. That is why the -1 branch
      // skips the name as well as the value.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> username = nullableStringAdapter.fromJson(reader)
        2 -> text = nullableStringAdapter.fromJson(reader)
        3 -> type = messageTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> sender = senderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sender", "sender",
            reader)
        5 -> isReceived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReceived",
            "isReceived", reader)
        6 -> isRead = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRead",
            "isRead", reader)
        7 -> voiceMessageUrl = nullableStringAdapter.fromJson(reader)
        8 -> createdAt = instantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
            "createdAt", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The checks for missing keys run only after the closing brace has been consumed.
    reader.endObject()
    return MessageResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        username = username,
        text = text,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        sender = sender ?: throw Util.missingProperty("sender", "sender", reader),
        isReceived = isReceived ?: throw Util.missingProperty("isReceived", "isReceived", reader),
        isRead = isRead ?: throw Util.missingProperty("isRead", "isRead", reader),
        voiceMessageUrl = voiceMessageUrl,
        time = createdAt ?: throw Util.missingProperty("time", "createdAt", reader),
    )
  }

  override fun toJson(writer: JsonWriter, `value`: MessageResponse?) {
    if (`value` == null) {
      // A null top-level value is refused here. Wrapping this adapter with nullSafe() writes JSON
      // null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, `value`.id)
    writer.name("username")
    nullableStringAdapter.toJson(writer, `value`.username)
    writer.name("text")
    nullableStringAdapter.toJson(writer, `value`.text)
    writer.name("type")
    messageTypeAdapter.toJson(writer, `value`.type)
    writer.name("sender")
    senderAdapter.toJson(writer, `value`.sender)
    writer.name("isReceived")
    booleanAdapter.toJson(writer, `value`.isReceived)
    writer.name("isRead")
    booleanAdapter.toJson(writer, `value`.isRead)
    writer.name("voiceMessageUrl")
    nullableStringAdapter.toJson(writer, `value`.voiceMessageUrl)
    writer.name("createdAt")
    instantAdapter.toJson(writer, `value`.time)
    writer.endObject()
  }

  /**
   * The capacity of 37 is the exact length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 15 for "MessageResponse" and 1 for ")".
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageResponse").append(')') }
}
