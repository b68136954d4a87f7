/*
 * Converts a shop news JSON object to and from ShopNewsResponse. Delegates for strings, the string
 * list and Instant are looked up once from the Moshi passed in. fromJson matches keys through the
 * options table into locals and then builds the response, and toJson writes the six keys back in
 * the same order. Only id must be present and non-null; every other field may be null or absent.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.time.Instant

class ShopNewsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ShopNewsResponse>() {

    /**
     * Each key's position here is its branch number in fromJson, so the two must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "url",
        "content",
        "generations",
        "updatedAt"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Types.newParameterizedType builds List<String> as a runtime Type, so Moshi returns a
     * collection adapter that decodes each element with its String adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "generations"
        )

    /**
     * Needs an Instant adapter registered on the Moshi instance, since Moshi has none built in.
     */
    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter(Instant::class.java, emptySet(), "updatedAt")

    /**
     * Unknown keys are skipped, a repeated key keeps its last value, and title, url, content,
     * generations and updatedAt stay null when absent.
     */
    override fun fromJson(reader: JsonReader): ShopNewsResponse {
        var id: String? = null
        var title: String? = null
        var url: String? = null
        var content: String? = null
        var generations: List<String>? = null
        var updatedAt: Instant? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An id given as JSON null fails here; an id missing entirely fails after the
                    // object closes.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> url = nullableStringAdapter.fromJson(reader)
                3 -> content = nullableStringAdapter.fromJson(reader)
                4 -> generations = nullableListOfStringAdapter.fromJson(reader)
                5 -> updatedAt = nullableInstantAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // The elvis throw turns the nullable local into a non-null String for the constructor.
        val requiredId = id ?: throw Util.missingProperty("id", "id", reader)

        return ShopNewsResponse(
            id = requiredId,
            title = title,
            url = url,
            content = content,
            generations = generations,
            updatedAt = updatedAt
        )
    }

    /**
     * Optional fields holding null are written as JSON null or left out, depending on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: ShopNewsResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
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
        writer.name("updatedAt")
        nullableInstantAdapter.toJson(writer, value_.updatedAt)
        writer.endObject()
    }

    /**
     * Label returned when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(ShopNewsResponse)"
}
