/*
 * Reads and writes LocalTime as two-digit 24-hour "HH:mm" text; unlike the instant adapter it has
 * no fallback, so parse errors reach the caller.
 */
package eu.sylerix.app.data.network

import i8.j0_2
import i8.p_2
import java.time.LocalTime
import java.time.format.DateTimeFormatter

class UTCTimeAdapter {

    @p_2
    fun fromJson(source: String): LocalTime {
        // HH needs two digits: "07:05" parses, "7:05" throws DateTimeParseException.
        return LocalTime.from(
            DateTimeFormatter.ofPattern("HH:mm").parse(source)
        )
    }

    @j0_2
    fun toJson(source: LocalTime): String {
        // Seconds are dropped, so 07:05:30 is written as "07:05".
        return DateTimeFormatter.ofPattern("HH:mm").format(source)
    }
}
