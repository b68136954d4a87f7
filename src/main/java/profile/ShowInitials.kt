/*
 * Sets the text view to the initials of the watch name from its settings.
 */
package profile

import android.widget.TextView
import avatar.InitialsFormatter
import device.Device

/** Writes the initials of the watch's name, shown where there is no picture. */
fun TextView.showInitials(device: Device) {
    text = InitialsFormatter.format(device.settings.name)
}
