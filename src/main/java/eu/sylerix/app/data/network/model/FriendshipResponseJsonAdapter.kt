/*
 * Maps FriendshipResponse to and from a JSON object with four keys. fromJson gathers values into
 * local nullables in whatever order the keys arrive and skips unknown keys. After the closing
 * brace it requires isRequestSentByMe, friendName and status, while friendRegistrationCode may be
 * null or missing. toJson writes all four keys in the order of the options list and passes the
 * status value to the FriendshipStatus adapter from the Moshi instance.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import eu.sylerix.app.data.utlis.FriendshipStatus

class FriendshipResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FriendshipResponse>() {
  /**
   * A key's position here is the number selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isRequestSentByMe",
      "friendName",
      "friendRegistrationCode",
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isRequestSentByMe")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "friendName")

  /**
   * This is kept separate from stringAdapter because a null registration code is accepted here
   * instead of being turned into an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "friendRegistrationCode")

  private val friendshipStatusAdapter: JsonAdapter<FriendshipStatus> =
      moshi.adapter(FriendshipStatus::class.java, emptySet(), "status")

  override fun toString(): String = "GeneratedJsonAdapter(FriendshipResponse)"

  override fun fromJson(reader: JsonReader): FriendshipResponse {
    var requestSentByMe: Boolean? = null
    var friendName: String? = null
    var friendRegistrationCode: String? = null
    var status: FriendshipStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestSentByMe = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("isRequestSentByMe", "isRequestSentByMe", reader)
        1 -> friendName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("friendName", "friendName", reader)
        // There is no null check here and no missingProperty check later, so both
        // {"friendRegistrationCode":null} and an object without that key give a null code.
        2 -> friendRegistrationCode = nullableStringAdapter.fromJson(reader)
        3 -> status = friendshipStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
        -1 -> { //Next name is unknown to us, so we skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the three required values are checked here. For example,
    // {"friendName":"Ann","status":...} with no isRequestSentByMe throws missingProperty for
    // isRequestSentByMe.
    return FriendshipResponse(
        isRequestSentByMe =
        requestSentByMe ?: throw Util.missingProperty("isRequestSentByMe", "isRequestSentByMe", reader),
        friendName = friendName ?: throw Util.missingProperty("friendName", "friendName", reader),
        friendRegistrationCode = friendRegistrationCode,
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FriendshipResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isRequestSentByMe")
    booleanAdapter.toJson(writer, value.isRequestSentByMe)
    writer.name("friendName")
    stringAdapter.toJson(writer, value.friendName)
    writer.name("friendRegistrationCode")
    // A null code goes to the nullable adapter, which writes a JSON null instead of failing.
    nullableStringAdapter.toJson(writer, value.friendRegistrationCode)
    writer.name("status")
    friendshipStatusAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
