/*
 * Pairs each geofence emoji, held as an HTML numeric character reference, with a background color
 * resource ID; Moshi stores only the constant name.
 */
package com.sylerix.watch.utils

import com.sylerix.watch.R
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Emoji(private val html: String, private val backgroundColorId: Int) {
    SCHOOL("&#127979;", R.color.geofence_school),
    HOUSE("&#127968;", R.color.geofence_house),
    HOUSE_2("&#127969;", R.color.geofence_house2),
    OFFICE_BUILDING("&#127970;", R.color.geofence_office_building),
    BACKPACK("&#127890;", R.color.geofence_backpack),
    FOOTBALL("&#9917;", R.color.geofence_football),
    MASKS("&#127917;", R.color.geofence_masks),
    TREE("&#127794;", R.color.geofence_tree);

    /**
     * Returns the R.color resource ID, which still has to be resolved to a color.
     */
    fun getBackgroundColor(): Int {
        return backgroundColorId
    }

    fun getHtml(): String {
        return html
    }
}
