/*
 * Handles results from the view model's error flow, collected only while the fragment is RESUMED.
 * Loading detaches the delete button's click listener and schedules a delayed action that resets
 * the pickers. Success marks the entry existing, stops loading and pops the screen. Failure
 * rebinds delete, stops loading, clears the save button's spinner and shows the error.
 */
package app.alarm.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import resource.Resource
import common.EditState
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector

class ObserveResumedCollector(private val fragment: BaseTimeDetailsFragment) {

    class ResultEventCollector(private val fragment: BaseTimeDetailsFragment) : FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            when (value) {
                Resource.Idle -> Unit
                is Resource.Loading -> {
                    fragment.binding.deleteBtn.clearClickListener()
                    fragment.showLoadingDelayed(ResetPickersAction(fragment))
                }
                is Resource.Success -> {
                    fragment.viewModel.editState.value = EditState.EDIT_EXISTING
                    fragment.cancelLoading()
                    fragment.findNavController().popBackStack()
                }
                is Resource.Failure -> {
                    fragment.binding.deleteBtn.bindClickListener()
                    fragment.cancelLoading()
                    // Unlike the created-result path, this targets the save binding directly
                    // rather than the active save button.
                    fragment.binding.save.setLoading(false, false)
                    fragment.showNetworkError(value)
                }
            }
        }
    }

    suspend fun collect() {
        fragment.viewModel.error.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.RESUMED).collect(ResultEventCollector(fragment))
    }

}
