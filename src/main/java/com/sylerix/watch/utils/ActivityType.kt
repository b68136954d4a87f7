/*
 * Six activity event kinds, which Moshi reads and writes by constant name.
 */
package com.sylerix.watch.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ActivityType {
    LOW_BATTERY,
    GEOFENCE_ENTERED,
    GEOFENCE_LEFT,
    SOS_TRIGGERED,
    CALL_ANSWERED,
    DROPPED;
}
