/*
 * Lists the two locating types, each tied to a display string resource. No generated adapter is
 * made, so Moshi's built-in enum handling applies.
 */
package com.sylerix.watch.data.database.entities.location

import androidx.annotation.StringRes
import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

/**
 * GPS or WiFi locating type
 */
@JsonClass(generateAdapter = false)
enum class LocatingType(@StringRes private val stringRep: Int) {
    WIFI(R.string.wifi),
    GPS (R.string.gps);

    fun getStringRes(): Int = stringRep
}
