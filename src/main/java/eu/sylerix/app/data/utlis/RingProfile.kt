/*
 * Ring profiles, each carrying in stringRes the string resource id of its label; JSON uses only
 * the constant name.
 */
package eu.sylerix.app.data.utlis

import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RingProfile(val stringRes: Int) {
    RING_AND_VIBRATE(R.string.watchsettings_system_ringprofile_both),
    RING(R.string.watchsettings_system_ringprofile_ring),
    VIBRATE(R.string.watchsettings_system_ringprofile_vibrate),
    SILENT(R.string.watchsettings_system_ringprofile_silence)
}
