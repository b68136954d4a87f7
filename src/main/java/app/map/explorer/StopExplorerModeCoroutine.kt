package app.map.explorer

import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.launch

internal suspend fun MapFragment.StopExplorerModeCoroutine() {
    viewModel.viewModelScope.launch {
        StopExplorerMode(viewModel)()
    }.join()

    // The worker has put the selected track back into normal tracking mode, or kept its mode
    // when the watch refused
    updateTrackingIcon()
}
