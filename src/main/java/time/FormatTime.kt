package time

import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** Formats [time] with this pattern; no time gives an empty text. */
fun DateTimeFormatter.formatTime(time: LocalTime?): String = time?.let { format(it) } ?: ""
