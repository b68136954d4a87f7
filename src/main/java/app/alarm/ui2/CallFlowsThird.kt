/*
 * While the fragment is STARTED, it maps loading-state updates to the loading view. Loading
 * schedules a delayed fade-in. Any other state cancels that fade-in and fades the view out with
 * 200L, and a Failure also shows a network error.
 */
package app.alarm.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.alarm.AlarmFragment
import animation.fadeOut
import resource.Resource

internal suspend fun AlarmFragment.callFlowsThird() {
    viewModel.loadingState.flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED).collect {
        when (it) {
            Resource.Loading -> {
                showLoadingDelayed(LoadingAnimationStarter(this))
            }
            else -> {
                cancelLoading()
                binding.loadingState.loadingView
                    .fadeOut(200L)
                if (it is Resource.Failure) showNetworkError(it)
            }
        }
    }
}
