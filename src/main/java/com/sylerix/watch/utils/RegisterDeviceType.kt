/*
 * Device kinds a registration can name; Moshi uses the constant names.
 */
package com.sylerix.watch.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RegisterDeviceType {
    WATCH,
    CARE,
    TRACKER,
}
