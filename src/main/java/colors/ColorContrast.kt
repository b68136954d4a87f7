/*
 * Luminance runs from 0 for black to 1 for white. Mid grey #808080 gives about 0.22, so it counts
 * as dark.
 */
package colors

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

object ColorContrast {
    /** True when [color] is dark, so light text reads better on it than dark text. */
    @JvmStatic
    fun isDark(@ColorInt color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5
}
