/*
 * Passes the source to Coil's ImageView.load, which fetches it and shows it.
 */
package avatar

import android.widget.ImageView
import coil.load

/** Loads a profile picture (a URL or content Uri) into an image view. */
object ImageLoader {
    fun load(view: ImageView, source: Any?) {
        view.load(source)
    }
}
