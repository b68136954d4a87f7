package navbar

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.sylerix.watch.R

/**
 * One entry of the map's bottom bar: the destination or action it opens and its icons (the
 * selected one is shown while [id] is the current screen). The chat entry carries the unread
 * [badgeCount] and is disabled when the device has no chat.
 */
data class NavItem(
    @IdRes val id: Int,
    @DrawableRes val selectedIcon: Int,
    @DrawableRes val icon: Int,
    val badgeCount: Int = 0,
    val isEnabled: Boolean = true
) {
    /** The chat entry. */
    constructor(badgeCount: Int, isEnabled: Boolean) : this(
        R.id.action_to_chat,
        R.drawable.ic_chat_white,
        R.drawable.ic_chat_grey,
        badgeCount,
        isEnabled
    )
}
