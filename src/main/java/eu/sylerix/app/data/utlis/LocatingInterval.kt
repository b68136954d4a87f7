/*
 * Locating intervals; intervalInM holds the minute count, from 1 (ONE_MINUTE) to 60
 * (SIXTY_MINUTES).
 */
package eu.sylerix.app.data.utlis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LocatingInterval(val intervalInM: Int) {
    ONE_MINUTE(1),
    FIVE_MINUTES(5),
    FIFTEEN_MINUTES(15),
    THIRTY_MINUTES(30),
    SIXTY_MINUTES(60);

    companion object
}
