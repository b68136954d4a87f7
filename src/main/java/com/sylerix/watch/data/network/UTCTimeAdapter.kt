/*
 * Maps strings in the "HH:mm" format to LocalTime and back. Output drops seconds, and input such
 * as "7:05" or "07:05:00" throws, because HH needs two digits and extra text is rejected.
 */
package com.sylerix.watch.data.network

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class UTCTimeAdapter {
    @FromJson
    fun fromJson(source: String): LocalTime {
        val dtf = DateTimeFormatter.ofPattern("HH:mm")
        return  LocalTime.from(dtf.parse( source))
    }

    @ToJson
    fun toJson(source: LocalTime): String {
        val dtf = DateTimeFormatter.ofPattern("HH:mm")
        return dtf.format(source)
    }
}
