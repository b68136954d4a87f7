/*
 * Turns a time entry's weekday flags into display text. DaysText only holds the entity and reads
 * its flags when resolve is given a Context, so the text reflects the flags as they are at that
 * moment.
 */
package app.alarm.ui

import android.content.Context
import app.data.entity.TimeAndDaysEntity
import com.sylerix.watch.R

/** The weekdays of a time entry as a list text ("Mo, We, Fr", "Every day", or "Once" for none). */
class DaysText(private val entity: TimeAndDaysEntity) {
    fun resolve(context: Context): String {
        // Monday comes first. For example, Monday, Wednesday and Friday give their three short
        // names joined with a comma and a space.
        val days = listOf(
            entity.monday to R.string.day_short_mo, entity.tuesday to R.string.day_short_tu,
            entity.wednesday to R.string.day_short_we, entity.thursday to R.string.day_short_th,
            entity.friday to R.string.day_short_fr, entity.saturday to R.string.day_short_sa,
            entity.sunday to R.string.day_short_su
        ).filter { it.first }.map { context.getString(it.second) }
        return when (days.size) {
            0 -> context.getString(R.string.days_once)
            7 -> context.getString(R.string.days_every_day)
            else -> days.joinToString(", ")
        }
    }
}

fun TimeAndDaysEntity.toDisplayText() = DaysText(this)

/** An end before the start reaches into the next day. */
fun TimeAndDaysEntity.isNextDay(): Boolean = end.isBefore(start)
