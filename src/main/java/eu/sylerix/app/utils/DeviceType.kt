/*
 * Device categories, each carrying a string resource ID for its label.
 */
package eu.sylerix.app.utils

import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class DeviceType(private val stringsRep: Int) {
    WATCH(R.string.watchoverview_type_anio),
    TRACKER(R.string.watchoverview_type_tracker),
    CARE(R.string.watchoverview_type_care);

    /**
     * Returns the resource ID, not text; resolve it via Context.getString.
     */
    fun getStringRes(): Int {
        return stringsRep
    }
}
