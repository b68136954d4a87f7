package app.map.explorer

import androidx.lifecycle.viewModelScope
import com.sylerix.watch.data.repositories.base.TrackingMode
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.launch

internal suspend fun MapFragment.StopExplorerModeCoroutine() {
    val mapViewModel = viewModel
    mapViewModel.viewModelScope.launch {
        StopExplorerMode(mapViewModel)()
    }

    // Put the selected track back into normal tracking mode
    viewModel.findSelectedTrack()?.trackingMode = TrackingMode.NORMAL

    viewModel.findSelectedTrack()
    updateTrackingIcon()
}
