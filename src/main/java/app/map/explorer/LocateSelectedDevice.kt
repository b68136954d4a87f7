/*
 * Clears the app-wide sending flag when a listener instance exists, then hands the selected track
 * to cachedPacketName's registerJobAndLaunch.
 */
package app.map.explorer

import app.utils.AppLifecycleListener

class LocateSelectedDevice(private val viewModel: MapViewModel) {
    suspend operator fun invoke() {
        AppLifecycleListener.instance?.isSending = false
        viewModel.cachedPacketName.registerJobAndLaunch(viewModel.findSelectedTrack(), false)
    }
}
