package app.color

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour resource as a tint list. */
fun Context.getColorCompat(@ColorRes id: Int): ColorStateList? = ContextCompat.getColorStateList(this, id)
