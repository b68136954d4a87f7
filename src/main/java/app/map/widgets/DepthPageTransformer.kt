/*
 * Shrinks and fades ViewPager2 pages by their distance from the centered page, and hides pages
 * more than one page away.
 */
package app.map.widgets

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

object DepthPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(
        view: View,
        position: Float
    ) = view.run {
        when {
            position < -1.0f -> view.alpha = 0f
            position <= 1.0f -> {
                val MIN_SCALE = 0.65f
                val MIN_ALPHA = 0.3f

                // Position 0 gives full size and opacity; at 0.5 the scale stops at its floor of
                // 0.65 while alpha is 0.5.
                scaleX = maxOf(MIN_SCALE, 1f - abs(position))
                scaleY = maxOf(MIN_SCALE, 1f - abs(position))
                alpha = maxOf(MIN_ALPHA, 1f - abs(position))
            }

            else -> view.alpha = 0f
        }
    }
}
