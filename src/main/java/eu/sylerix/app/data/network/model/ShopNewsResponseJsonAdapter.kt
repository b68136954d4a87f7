/*
 * Converts between a JSON object and ShopNewsResponse, mapping the five keys in options to the
 * branches of fromJson and writing the same keys back in toJson. Only "id" is required: fromJson
 * rejects it when null or absent, while the other four fields pass through as null.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ShopNewsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShopNewsResponse>() {
  /**
   * Each key's position here is the branch index in fromJson, so the order must stay in step with
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "url", "content",
      "generations")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Types.newParameterizedType builds the List<String> type so that Moshi returns a list delegate;
   * the list as a whole may be null.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "generations")

  override fun fromJson(reader: JsonReader): ShopNewsResponse {
    var id: String? = null
    var title: String? = null
    var url: String? = null
    var content: String? = null
    var generations: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id throws here during the loop, while an absent id is caught only when the object
        // is built after endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> url = nullableStringAdapter.fromJson(reader)
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> generations = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value of an unknown key, nested content included, so
          // reading continues at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ShopNewsResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title,
        url = url,
        content = content,
        generations = generations
    )
  }

  /**
   * Writes all five keys in options order; nullable fields are handed to their delegates as null,
   * and the writer's serializeNulls setting decides whether those keys then appear.
   */
  override fun toJson(writer: JsonWriter, value_: ShopNewsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("generations")
    nullableListOfStringAdapter.toJson(writer, value_.generations)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ShopNewsResponse").append(')') }
}
