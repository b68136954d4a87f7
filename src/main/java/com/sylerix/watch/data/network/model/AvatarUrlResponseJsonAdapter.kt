/*
 * Reads and writes AvatarUrlResponse as a JSON object with a required url and an optional
 * avatarUploadedAt. fromJson stores values as their keys arrive and skips unknown keys. It then
 * fails only if url was never seen or decoded to null. toJson always writes both keys in the same
 * order.
 */
package com.sylerix.watch.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.Instant

class AvatarUrlResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AvatarUrlResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "avatarUploadedAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "url")

    private val nullableInstantAdapter: JsonAdapter<Instant?> =
        moshi.adapter<Instant>(Instant::class.java, emptySet(), "avatarUploadedAt")

    override fun fromJson(reader: JsonReader): AvatarUrlResponse {
        reader.beginObject()
        var url: String? = null
        var avatarUploadedAt: Instant? = null
        while (reader.hasNext()) {
            // Index 0 is url, index 1 is avatarUploadedAt, and -1 means any other key, which is
            // skipped along with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                }

                1 -> {
                    // No null check follows this result, so an absent avatarUploadedAt and a
                    // decoded null both leave the property null without an error.
                    avatarUploadedAt = nullableInstantAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // An object such as {"avatarUploadedAt":null} ends with url still null and fails here as a
        // missing property.
        if (url == null) {
            throw Util.missingProperty("url", "url", reader)
        }
        return AvatarUrlResponse(
            url = url,
            avatarUploadedAt = avatarUploadedAt,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AvatarUrlResponse?,
    ) {
        // A null response is refused, so only non-null values reach the writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("avatarUploadedAt")
        nullableInstantAdapter.toJson(writer, value_.avatarUploadedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AvatarUrlResponse)"
}
