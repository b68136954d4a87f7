/*
 * Fades the loading overlay in when the view model's request state is Loading and out for every
 * other state, collecting only while the fragment's lifecycle is at least STARTED.
 */
package app.mivaTo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import animation.fadeIn
import animation.fadeOut
import resource.Resource
import com.sylerix.watch.ui.devicesettings.mivato.MivaToFragment

internal suspend fun MivaToFragment.callFlowsLoadingCoroutine() {
    viewModel.requestState
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { res ->
            val loader = binding.loadingLayout.loadingView
            when (res) {
                Resource.Loading -> loader.fadeIn(200L)
                else             -> {
                    loader.fadeOut(200L)
                    // Only a Failure reports a network error; any other state just hides the
                    // loader.
                    if (res is Resource.Failure) {
                        showNetworkError(res)
                    }
                }
            }
        }
}
