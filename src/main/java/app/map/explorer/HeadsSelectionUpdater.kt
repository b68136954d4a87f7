package app.map.explorer

import app.utils.AnimHelper
import com.sylerix.watch.ui.map.MapFragment
import device.Device

internal fun MapFragment.updateHeadsSelection(localId: Long?) {

    updateMarkers()

    // A null selection is passed to the adapter as -1.
    headsAdapter.setSelectedDevice(localId ?: -1)

    val head = viewModel.trackedItems.value.find { it.localId == localId }

    head?.run {
        setupNavBar(notificationCount, this)
    }

    updateHearts(head)

    updateTrackingIcon()

    // Overlay is on only for a selected device whose locating switch is off.
    updateTrackingOverlay(
        head != null &&
                head.config.hasLocatingSwitch &&
                !head.settings.isLocatingActive,
        head
    )
}

/** The hearts button shows only for a selected device that has hearts. */
internal fun MapFragment.updateHearts(head: Device?) {
    with(binding.hearts) {
        if (
            head != null &&
            head.config.hasHearts
        ) {
            AnimHelper.fadeIn(200, this)
        } else {
            AnimHelper.fadeOut(200, this)
        }
    }
}
