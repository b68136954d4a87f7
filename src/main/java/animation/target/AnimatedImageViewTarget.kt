/*
 * Shows drawables from a loading pipeline in an ImageView and ties any Animatable drawable's
 * playback to a lifecycle. The placeholder, error and result callbacks all go through setDrawable,
 * and the lifecycle callbacks flip a flag that decides whether the current drawable runs.
 */
package animation.target

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import display.DrawableTarget

class AnimatedImageViewTarget(private val view: ImageView) : ImageTarget<ImageView>, DrawableTarget, DefaultLifecycleObserver {

    /**
     * Stays false until the lifecycle's onStart, so drawables set earlier are stopped rather than
     * started.
     */
    private var started = false

    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    private fun setDrawable(drawable: Drawable?) {
        val previous = view.drawable
        // Stops the outgoing animation so it does not keep running after it has been replaced.
        if (previous is Animatable) previous.stop()

        view.setImageDrawable(drawable)

        updateAnimation()
    }

    private fun updateAnimation() {
        when (val drawable = view.drawable) {
            is Animatable -> if (started) drawable.start() else drawable.stop()
        }
    }

    override fun onStart(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    override fun onError(error: Drawable?) {
        setDrawable(error)
    }

    override fun onSuccess(result: Drawable) {
        setDrawable(result)
    }

    override fun getView(): ImageView = view

    /**
     * Targets are equal when they wrap the same ImageView, and hashCode matches this rule.
     */
    override fun equals(other: Any?) =
        if (this === other) true else (other as? AnimatedImageViewTarget)?.view == view

    override fun hashCode() = view.hashCode()

}
