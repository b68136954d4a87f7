/*
 * Reacts to the outcome of creating a schedule by watching the view model's recording flow while
 * the fragment is at least CREATED. Loading schedules a delayed spinner on the active save button
 * and removes its click listener. Failure cancels loading, restores the button and shows the
 * error. Success marks the entry as existing and pops the screen.
 */
package app.alarm.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import resource.Resource
import common.EditState
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector

class ObserveCreatedCollector(private val fragment: BaseTimeDetailsFragment) {

    class CreatedResultCollector(private val fragment: BaseTimeDetailsFragment) : FlowCollector<Resource<*>> {


        override suspend fun emit(value: Resource<*>) {
            when (value) {
                is Resource.Failure -> {
                    fragment.cancelLoading()
                    // Turns the save button's loading off and rebinds the click listener that was
                    // cleared during Loading.
                    BaseTimeDetailsFragment.getActiveSaveButton(fragment).setLoading(false, false)
                    fragment.binding.save.bindClickListener()
                    fragment.showNetworkError(value)
                }
                is Resource.Loading -> {
                    fragment.showLoadingDelayed(ShowLoadingAction(fragment))
                    fragment.binding.save.clearClickListener()
                }
                is Resource.Success -> {
                    fragment.viewModel.editState.value = EditState.EDIT_EXISTING
                    fragment.findNavController().popBackStack()


                }
                else -> Unit

            }
        }
    }

    suspend fun collect() {
        fragment.viewModel.recording.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
            .collect(CreatedResultCollector(fragment))
    }

}
