/*
 * Formats millisecond durations onto a TextView.
 */
package utils

import android.widget.TextView
import java.util.Locale

/** Shows a duration of [millis] milliseconds as "m:ss", e.g. 65000 as "1:05"; negative as 0:00. */
fun TextView.setDurationText(millis: Long) {
    // Partial seconds are dropped (999 gives 0:00), and minutes never wrap into hours: 3600000
    // gives 60:00.
    val seconds = millis.coerceAtLeast(0L) / 1000
    text = String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
}
