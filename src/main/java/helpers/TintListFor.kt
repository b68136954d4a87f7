package helpers

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt

/** A colour state list of one colour, for tinting an icon with a watch's theme colour. */
@Suppress("UNUSED_PARAMETER")
fun tintListFor(@ColorInt color: Int, context: Context): ColorStateList = ColorStateList.valueOf(color)
