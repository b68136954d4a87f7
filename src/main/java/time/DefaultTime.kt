package time

import java.time.LocalTime

/** The time sent when a time window is missing: midnight. */
fun defaultTime(): LocalTime = LocalTime.MIDNIGHT
