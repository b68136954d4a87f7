package app.extensions

import device.Device
import devicetime.zoneOffsetOf
import java.time.Instant
import java.time.ZonedDateTime

/** A moment as date and time in the watch's time zone. */
fun Instant.toInstantZonedDateTime(device: Device): ZonedDateTime = atZone(zoneOffsetOf(device))
