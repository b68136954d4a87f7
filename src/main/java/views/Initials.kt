/*
 * Sets the initials badge text for a device.
 */
package views

import android.widget.TextView
import device.Device

/** Shows the first letters of the device's name, e.g. "Max Muster" gives "MM". */
fun TextView.setInitials(device: Device) {
    // A blank name gives empty text, and a single word gives one letter.
    text = device.settings.name.trim().split(Regex("\\s+"))
        .filter { it.isNotEmpty() }
        .take(2)
        .joinToString("") { it.first().uppercase() }
}
