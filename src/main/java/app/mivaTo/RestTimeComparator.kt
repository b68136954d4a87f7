/*
 * Compares rest times by their schedule's times.
 */
package app.mivaTo

import app.resttime.RestTimeWithTimeAndDays

/** Orders rest times by start, then end time. */
class RestTimeComparator : Comparator<RestTimeWithTimeAndDays> {
    /**
     * Equal starts fall back to the end, so 08:00–09:00 sorts before 08:00–10:00.
     */
    override fun compare(a: RestTimeWithTimeAndDays, b: RestTimeWithTimeAndDays): Int =
        compareValuesBy(a, b, { it.timeAndDays.start }, { it.timeAndDays.end })
}
