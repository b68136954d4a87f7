/*
 * Converts between ISO-8601 UTC instant strings and Instant. A string that fails to parse becomes
 * the current time instead of an error.
 */
package com.sylerix.watch.data.network

import java.time.DateTimeException
import java.time.Instant
import java.time.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UTCDateTimeAdapter {
    @FromJson
    fun fromJson(source: String): Instant {
        return try {
            Instant.parse(source)
        } catch (dtpe: DateTimeException) {
            Instant.now()
        }
    }

    @ToJson
    fun toJson(source: Instant): String {
        // If formatting fails, the current time is written instead.
        return try {
            DateTimeFormatter.ISO_INSTANT.format(source)
        } catch (dpte: DateTimeException) {
            DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        }
    }
}
