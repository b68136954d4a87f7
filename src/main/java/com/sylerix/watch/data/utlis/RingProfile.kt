/*
 * Four ring and vibrate settings, each paired with a string resource for its label, which Moshi
 * maps to JSON by constant name.
 */
package com.sylerix.watch.data.utlis

import androidx.annotation.StringRes
import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RingProfile(@StringRes val stringRes: Int) {
    RING_AND_VIBRATE(R.string.ring_and_vibrate),
    RING(R.string.ring),
    VIBRATE(R.string.vibrate),
    SILENT(R.string.silent)
}
