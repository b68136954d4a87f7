package app.extensions

import java.time.Instant
import java.time.temporal.ChronoUnit

/** The instant [minutes] minutes earlier. */
fun Instant.minusMinutes(minutes: Long): Instant = minus(minutes, ChronoUnit.MINUTES)
