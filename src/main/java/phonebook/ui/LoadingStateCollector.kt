/*
 * Mirrors the view model's loading state in the fragment UI while the fragment is at least
 * STARTED. Loading shows the loading view through showLoadingDelayed and puts the save button into
 * loading mode. Any other state cancels that, fades the view out and resets the button. A Failure
 * also reports a network error. collectLatest drops the handling of an older state when a newer
 * one arrives.
 */
package phonebook.ui

import resource.Resource
import animation.animateOut
import animation.fadeIn
import animation.fadeOut
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.devicesettings.phonebook.PhoneBookFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest

internal suspend inline fun PhoneBookFragment.collectLoading() {
    viewModel.loadingState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collectLatest(LoadingStateHandler(this)::emit)
}

internal class LoadingStateHandler(private val fragment: PhoneBookFragment) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when (value) {
                Resource.Loading -> fragment.showLoadingDelayed {
                    fragment.binding.loadingLayout.loadingView.fadeIn(200L)
                    fragment.binding.save.setLoading(true, true)
                }
                else -> {
                    // This branch runs for every non-Loading state, both success and failure.
                    fragment.cancelLoading()
                    fragment.binding.loadingLayout.loadingView.fadeOut(200L)
                    fragment.binding.save.setLoading(false, false)
                    fragment.binding.save.animateOut()
                }
            }

            // This is kept as a separate when so that a Failure first goes through the teardown
            // above and then shows its error.
            when (value) {
                is Resource.Failure -> {
                    fragment.showNetworkError(value)
                }
                else -> Unit
            }
        }
    }
