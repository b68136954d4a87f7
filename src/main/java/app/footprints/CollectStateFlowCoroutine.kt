package app.footprints

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import app.animation.fadeIn
import app.animation.fadeOut
import resource.Resource
import app.ui.error.showNetworkError
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import kotlinx.coroutines.launch

/**
 * Collects the loading state while the fragment is started.
 * Shows the loading view while loading and reloads the tracked locations once loading has ended.
 */
suspend fun FootPrintsFragment.CollectStateFlowCoroutine() {
    // Suspends until the calling scope is cancelled. Collection pauses while the fragment is below
    // STARTED and resumes on restart.
    viewModel.loadingState
        .flowWithLifecycle(
            lifecycle,
            Lifecycle.State.STARTED,
        ).collect { state ->
            if (state == Resource.Loading) {
                showLoadingDelayed {
                    fadeOut(200L, binding.timeBarWrapper)
                    fadeOut(200L, binding.emptyHint)
                    fadeIn(200L, binding.loadingView)
                }
            } else {
                // Called before the loading view fades out, on every non-loading state including
                // failures.
                cancelLoading()
                fadeOut(200L, binding.loadingView)
                // Restart the collection of tracked locations
                val footPrintsViewModel = viewModel
                // Cancelling the previous job first keeps only one collector of tracked locations
                // running. It runs in viewModelScope, so it is not tied to the view lifecycle.
                footPrintsViewModel.locationsJob?.cancel()
                footPrintsViewModel.locationsJob =
                    footPrintsViewModel.viewModelScope.launch {
                        footPrintsViewModel.collectTrackedLocations()
                    }
                if (state is Resource.Failure) {
                    showNetworkError(state)
                }
            }
        }
}
