/*
 * Reacts to the pair picked in the time-zone dialog. Nothing happens when the pick is null, no
 * device is selected, or the device has no settings. Otherwise the page is marked changed, the
 * pair's label goes into the device's settings, and the time text is rebuilt from that label.
 */
package app.ui.handlers2

import com.sylerix.watch.R
import androidx.lifecycle.Observer
import app.basicsettings.system.BasicSettingsSystemFragment

/**
 * Takes the offset picked in the time-zone dialog of the basic settings page: a null pick is
 * ignored; otherwise the selected device's zone becomes the picked label and the page is marked
 * changed.
 */
class TimezoneSelectListener(
    val fragment: BasicSettingsSystemFragment,
    @Suppress("UNUSED_PARAMETER") mode: Int,
) : Observer<Pair<String, Int>?> {
    override fun onChanged(value: Pair<String, Int>?) {
        if (value == null) return
        fragment.viewModel.selectedDevice.value?.settings?.let { settings ->
            fragment.onChanged()
            fragment.setPadding(fragment.binding.layoutOverall)
            settings.timeZone = value.first
            fragment.binding.timeTextView.text = fragment.getString(R.string.watchsettings_system_timezone, settings.timeZone)
        }
    }
}
