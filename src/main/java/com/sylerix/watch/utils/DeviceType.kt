/*
 * Ties each of three device kinds to a string resource id, which getStringsRep returns for
 * display.
 */
package com.sylerix.watch.utils

import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DeviceType(private val stringsRep: Int) {
    WATCH(R.string.devicetype_watch),
    TRACKER(R.string.devicetype_tracker),
    CARE(R.string.devicetype_care);

    fun getStringsRep(): Int = stringsRep
}
