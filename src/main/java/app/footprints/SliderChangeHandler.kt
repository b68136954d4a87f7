package app.footprints

import app.binding.MapScreenBinding
import app.location.TrackedLocation
import app.slider.SliderChange
import app.util.resolveContext
import app.util.toOffsetDateTime
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import device.Device
import java.time.format.DateTimeFormatter

/**
 *  Dieser Handler wird aufgerufen, wenn sich die Slider-Position ändert.
 *  Wir laden den jeweils passenden Label-Text und aktualisieren ggf. den "selectedIndex".
 */
internal class SliderChangeHandler(
    private val items: List<TrackedLocation>,
    private val timeZone: Device,
    private val fragment: FootPrintsFragment,
    private val context: MapScreenBinding
) : (SliderChange) -> Unit {
    override fun invoke(change: SliderChange) {
        // Label bei Index-Änderung
        val index = change.index
        // The point's time is converted with the device's time zone, so the label shows
        // device-local hours and minutes, e.g. "14:05".
        val timestamp =
            items.getOrNull(index)?.time?.toOffsetDateTime(timeZone)

        if (timestamp != null) fragment.sliderIndicatorBinding.labelText.text = context.resolveContext().getString(
            R.string.foot_prints_time_value,
            DateTimeFormatter.ofPattern("HH:mm").format(timestamp)
        )

        // coerceIn throws on an empty range such as 0..-1, so an empty list skips the update.
        if (items.isNotEmpty()) {
            // Upper/lower bound, falls Index außerhalb
            fragment.selectedIndex = index.coerceIn(items.indices)
        }

        // Falls Slider "pausiert" werden soll
        if (change.shouldPause) {
            // Only a still-active playback is paused and toggled. A null or finished job is left
            // alone.
            fragment.viewModel.playJob?.takeIf { it.isActive }?.let {
                fragment.viewModel.pausePlayback()
                fragment.togglePlayback()
            }
        }
    }
}
