package extensions

import android.view.View
import animation.fade

/** Shows a hidden view (a save / apply button after a change) and makes it clickable. */
fun View.enable() {
    isEnabled = true
    fade(200L, this)
}
