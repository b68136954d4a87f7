/*
 * Enumerates five interval choices, where intervalInM carries the number in each constant's name,
 * so FIFTEEN_MINUTES holds 15.
 */
package com.sylerix.watch.data.utlis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class LocatingInterval(val intervalInM: Int) {
    ONE_MINUTE(1),
    FIVE_MINUTES(5),
    FIFTEEN_MINUTES(15),
    THIRTY_MINUTES(30),
    SIXTY_MINUTES(60);

    companion object {}
}
