/*
 * Starts a view's drawable animation when the drawable is Animatable; otherwise nothing happens.
 */
package animation

import android.graphics.drawable.Animatable
import android.widget.ImageView

/** Starts the animation of an image view's drawable (a loading spinner). */
object ViewAnimationHelper {
    fun start(@Suppress("UNUSED_PARAMETER") kind: Int, view: ImageView) {
        (view.drawable as? Animatable)?.start()
    }
}
