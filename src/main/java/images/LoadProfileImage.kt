/*
 * Clearing on null keeps a reused view from showing an older picture.
 */
package images

import android.net.Uri
import android.widget.ImageView
import coil.load

/** Shows a profile picture (or nothing when there is none). */
fun ImageView.loadProfileImage(uri: Uri?) {
    if (uri == null) setImageDrawable(null) else load(uri)
}
