package profile

import android.widget.TextView
import device.Device

/** Writes the first letters of the watch's name words (at most two), shown where there is no picture. */
fun TextView.showInitials(device: Device) {
    text = device.settings.name.split(' ').filter { it.isNotBlank() }.take(2)
        .joinToString("") { it.first().uppercase() }
}
