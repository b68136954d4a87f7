/*
 * No adapter is generated, so Moshi's built-in enum handling maps the names. Renaming a constant
 * therefore changes the wire value.
 */
package com.sylerix.watch.data.repositories.base

import com.squareup.moshi.JsonClass

/**
 * Tracking mode of a device, sent and read by constant name. UNKNOWN stands for a mode the app
 * could not fetch.
 */
@JsonClass(generateAdapter = false)
enum class TrackingMode {
    NORMAL,
    SCHOOLWAY,
    EXPLORER,
    UNKNOWN
}
