package timeutils

import java.time.LocalTime

/** The time sent when a time window is missing: midnight (same as time.defaultTime). */
fun defaultTime(): LocalTime = time.defaultTime()
