package app.map.widgets

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

// Spinner drawable tinted with the given color resource, started on creation
class LoadingSpinnerDrawable(
    context: Context,
    @ColorRes colorRes: Int
) : CircularProgressDrawable(context) {
    /**
     * The color is resolved once here, and animation begins at construction without the caller
     * calling start().
     */
    init {
        setColorSchemeColors(ContextCompat.getColor(context, colorRes))
        start()
    }
}
