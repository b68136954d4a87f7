/*
 * Moshi adapter that maps a two-element JSON number array, latitude first, to a LatLng and back.
 * The result is null when either element is missing or null.
 */
package com.sylerix.watch.data.network

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class LocationAdapter {
    @FromJson
    fun fromJson(source: Array<Double?>?): LatLng? {
        return if(source?.getOrNull(0) != null && source.getOrNull(1) != null) {
            LatLng(source.getOrNull(0) ?: 0.0, source.getOrNull(1) ?: 0.0)
        } else null
    }

    @ToJson
    fun toJson(source: LatLng?): Array<Double>? {
        return source?.let { arrayOf(it.latitude, it.longitude) }
    }
}
