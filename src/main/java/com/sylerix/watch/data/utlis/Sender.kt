/*
 * Marks a sender as the app or the device, serialized by constant name.
 */
package com.sylerix.watch.data.utlis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Sender {
    APP,
    DEVICE
}
