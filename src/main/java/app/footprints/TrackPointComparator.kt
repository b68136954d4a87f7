/*
 * Orders tracked locations ascending by sortDate, using its natural compareTo.
 */
package app.footprints

import app.location.TrackedLocation

class TrackPointComparator : Comparator<TrackedLocation> {
    override fun compare(
        o1: TrackedLocation,
        o2: TrackedLocation,
    ) = o1.sortDate.compareTo(o2.sortDate)
}
