package app.map.explorer

import androidx.lifecycle.viewModelScope
import com.sylerix.watch.data.repositories.base.TrackingMode
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.launch

private suspend fun MapFragment.StopExplorerModeCoroutine() {
    val mapViewModel = viewModel
    mapViewModel.viewModelScope.launch {
        ExitExplorerModeCoroutine(mapViewModel)
    }

    // Put the selected track back into normal tracking mode
    viewModel.findSelectedTrack()?.setTrackingMode(TrackingMode.NORMAL)

    viewModel.findSelectedTrack()
    updateTrackingIcon()
}
