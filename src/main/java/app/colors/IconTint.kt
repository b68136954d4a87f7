package app.colors

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.graphics.ColorUtils

/** An icon tint that stays readable on this colour: white on dark colours, black on light ones. */
fun Int.toIconTintList(context: Context): ColorStateList =
    ColorStateList.valueOf(if (ColorUtils.calculateLuminance(this) < 0.5) Color.WHITE else Color.BLACK)
