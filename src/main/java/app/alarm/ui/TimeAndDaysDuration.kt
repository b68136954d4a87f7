/*
 * Example: a start of 22:00 and an end of 06:00 give −16 h, which becomes 8 h after adding a day.
 * With maxMinutes 120 the end becomes the start plus 120 minutes. Spans already within the limit
 * stay unchanged.
 */
package app.alarm.ui

import app.data.entity.TimeAndDaysEntity
import java.time.Duration

/**
 * Keeps the span from start to end (an end before the start reaches into the next day) at most
 * [maxMinutes] long by moving the end.
 */
fun TimeAndDaysEntity.setDuration(maxMinutes: Long) {
    var span = Duration.between(start, end)
    if (span.isNegative) span = span.plusDays(1)
    if (span.toMinutes() > maxMinutes) end = start.plusMinutes(maxMinutes)
}
