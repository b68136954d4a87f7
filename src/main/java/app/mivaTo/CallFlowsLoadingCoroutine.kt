package app.mivaTo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.resource.Resource
import app.ui.base.showNetworkError
import app.utils.ViewAnimations
import com.sylerix.watch.ui.devicesettings.mivato.MivaToFragment

internal suspend fun MivaToFragment.callFlowsLoadingCoroutine() {
    // Collection pauses below STARTED, so no fades or error messages fire while the fragment is in
    // the background.
    viewModel.requestState
        .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .collect { res ->
            val loader = binding.loadingLayout.loadingView
            when (res) {
                Resource.Loading -> ViewAnimations.fadeIn(200L, loader)
                else             -> {
                    ViewAnimations.fadeOut(200L, loader)
                    if (res is Resource.Failure) {
                        showNetworkError(res)
                    }
                }
            }
        }
}
