package app.map.explorer

import app.utils.AppLifecycleListener

/** Clears the sending flag and registers the selected track with the explorer store. */
internal suspend fun EnterExplorerModeCoroutine(viewModel: MapViewModel) {
    AppLifecycleListener.instance?.isSending = false
    // The track passed here is null when no device matches the selected id.
    viewModel.cachedPacketName.registerJob(
        viewModel.findSelectedTrack(),
        false
    )
}
