/*
 * Maps UpdateRestTimeRequest to a JSON object with the keys startTime, endTime, days and
 * isEnabled. Three value adapters, obtained once from the given Moshi, handle the times, the day
 * string and the flag. fromJson gathers values in locals and builds the request after the object
 * closes, leaving missing keys null. toJson writes the four keys in the same order as options.
 */
package eu.sylerix.app.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.LocalTime
import java.util.Objects

class UpdateRestTimeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateRestTimeRequest>() {
    /**
     * selectName returns indices 0 to 3 in the order of this list. The when branches below must
     * stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime", "endTime", "days", "isEnabled")

    private val nullableLocalTimeAdapter: JsonAdapter<LocalTime?> =
        moshi.adapter(LocalTime::class.java, emptySet(), "start")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "days")

    /**
     * javaObjectType gives the boxed Boolean so the flag can carry a JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    public override fun fromJson(reader: JsonReader): UpdateRestTimeRequest {
        var start: LocalTime? = null
        var end: LocalTime? = null
        var days: String? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    start = nullableLocalTimeAdapter.fromJson(reader)
                }
                1 -> {
                    end = nullableLocalTimeAdapter.fromJson(reader)
                }
                2 -> {
                    days = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    enabled = nullableBooleanAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
          // Reached only once hasNext is false, so the reader is at the end of the object that
          // endObject expects to close.
          reader.endObject()
        return UpdateRestTimeRequest(start, end, days, enabled)
    }

    public override fun toJson(writer: JsonWriter, value_: UpdateRestTimeRequest?) {
        // A null request raises NullPointerException, with a message that points callers to
        // nullSafe().
        val value_ = Objects.requireNonNull<UpdateRestTimeRequest>(value_ , {
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        } )
        writer.beginObject()
        writer.name("startTime")
        nullableLocalTimeAdapter.toJson(writer, value_.start)
        writer.name("endTime")
        nullableLocalTimeAdapter.toJson(writer, value_.end)
        writer.name("days")
        nullableStringAdapter.toJson(writer, value_.days)
        writer.name("isEnabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.endObject()
    }

    /**
     * 36 is just a starting capacity; the builder expands for the full text.
     */
    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(")
            append("UpdateRestTimeRequest")
            append(')')
        }
}
