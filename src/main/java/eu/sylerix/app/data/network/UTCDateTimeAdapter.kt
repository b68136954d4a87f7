/*
 * Maps Instant to and from ISO-8601 instant text, putting the current time in place of any value
 * that fails to parse or format.
 */
package eu.sylerix.app.data.network

import i8.j0_2
import i8.p_2
import java.time.DateTimeException
import java.time.Instant
import java.time.format.DateTimeFormatter

class UTCDateTimeAdapter {

    @p_2
    fun fromJson(source: String): Instant {
        return try {
            Instant.parse(source)
        } catch (_: DateTimeException) {
            // Malformed text raises DateTimeParseException, a DateTimeException subclass, so it
            // becomes the time of reading rather than failing the read.
            Instant.now()
        }
    }

    @j0_2
    fun toJson(source: Instant): String {
        return try {
            DateTimeFormatter.ISO_INSTANT.format(source)
        } catch (_: DateTimeException) {
            DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        }
    }
}
