/*
 * Comparator switched by a mode flag.
 */
package sorting

import app.data.entity.SchoolTimeWithTimeAndDays

/**
 * Orders school-way times: mode 1 by start then end time, any other mode by when they were created.
 */
class SortComparator(private val mode: Int) : Comparator<SchoolTimeWithTimeAndDays> {
    /**
     * Mode 1 compares end times only when start times tie; other modes put the smaller
     * schoolTime.id first.
     */
    override fun compare(a: SchoolTimeWithTimeAndDays, b: SchoolTimeWithTimeAndDays): Int =
        if (mode == 1) compareValuesBy(a, b, { it.timeAndDays.start }, { it.timeAndDays.end })
        else compareValues(a.schoolTime.id, b.schoolTime.id)
}
