/*
 * Converts stored UTC times of day into a watch's offset. The offset is parsed from its settings
 * and falls back to UTC when that text is not a valid offset. The time is placed on today's UTC
 * date before shifting, so 23:30 stored with "+01:00" shows as 00:30. currentTime drops seconds
 * and nanos, so 10:15:42 becomes 10:15.
 */
package devicetime

import device.Device
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * Times of day of a watch: they are stored in UTC and shown in the watch's time zone, an offset
 * such as "+01:00" kept in its settings.
 */
fun zoneOffsetOf(device: Device): ZoneOffset =
    try { ZoneOffset.of(device.settings.timeZone) } catch (e: Exception) { ZoneOffset.UTC }

/** A stored (UTC) time of day as date-time in the watch's zone. */
fun computeCurrentTimeFast(time: LocalTime, device: Device): OffsetDateTime =
    OffsetDateTime.of(LocalDate.now(ZoneOffset.UTC), time, ZoneOffset.UTC)
        .withOffsetSameInstant(zoneOffsetOf(device))

/** A stored (UTC) time of day in the watch's zone. */
fun LocalTime.toDeviceTime(device: Device): LocalTime = computeCurrentTimeFast(this, device).toLocalTime()

/** The time of day now, in UTC as the times are stored. */
fun currentTime(): LocalTime = LocalTime.now(ZoneOffset.UTC).withSecond(0).withNano(0)

/**
 * Throws if the formatter's pattern asks for a field a LocalTime lacks, such as a date.
 */
fun format(formatter: DateTimeFormatter, time: LocalTime): String = formatter.format(time)
