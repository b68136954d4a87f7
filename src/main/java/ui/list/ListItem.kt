package ui.list

import androidx.annotation.DrawableRes

/** One choosable entry of [ItemListAdapter]: icons for the plain and the selected state and a badge. */
data class ListItem(
    val id: Int,
    @DrawableRes val iconRes: Int,
    @DrawableRes val selectedIconRes: Int,
    val badgeCount: Int = 0,
    val isEnabled: Boolean = true
)
