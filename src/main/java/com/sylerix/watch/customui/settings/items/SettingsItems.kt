package com.sylerix.watch.customui.settings.items

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/** A row of a settings list (SettingsAdapter): a headline or an item. */
sealed class SettingsItemBase

/** A section title (a string resource). */
class SettingsHeadline(@StringRes val titleRes: Int) : SettingsItemBase()

/**
 * A settings entry: its title (a resource, or the text when [titleRes] is -1), an optional
 * subtitle, its icon, and the navigation action it opens (-1: handled by the screen itself).
 */
class SettingsItem(
    @StringRes val titleRes: Int = -1,
    val title: String = "",
    @StringRes val subtitleRes: Int = -1,
    @DrawableRes val icon: Int,
    @IdRes val destinationId: Int = -1,
    val checked: Boolean = true,
) : SettingsItemBase()
