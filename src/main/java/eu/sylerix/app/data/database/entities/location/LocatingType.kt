/*
 * Lists the two locating types, each carrying the Android string resource id used as its label in
 * the map info.
 */
package eu.sylerix.app.data.database.entities.location

import com.sylerix.watch.R
import i8.v_2

@v_2(generateAdapter = false)
enum class LocatingType(
    val stringRep: Int
) {
    WIFI(
        stringRep = R.string.map_info_wifi
    ),
    GPS(
        stringRep = R.string.map_info_gps
    )
}
