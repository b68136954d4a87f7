/*
 * Shifts instants into a watch's offset.
 */
package util

import device.Device
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

/** This instant in the device's own time zone (its settings give an offset such as "+01:00"). */
fun Instant.toOffsetDateTime(device: Device): OffsetDateTime {
    val offset = try {
        ZoneOffset.of(device.settings.timeZone)
    } catch (e: java.time.DateTimeException) {
        // Values that ZoneOffset.of rejects, such as region names, fall back to UTC.
        ZoneOffset.UTC
    }
    // For example, 10:00Z with "+02:00" gives 12:00+02:00.
    return atOffset(offset)
}
