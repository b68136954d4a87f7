/*
 * Drives the save flow from the view model's saveResult while the lifecycle is at least CREATED.
 * Loading detaches the delete button's listener and schedules the save button's loading state.
 * Failure rebinds that listener, clears loading and shows the error. Success pops the back stack.
 */
package app.phonebook.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import resource.Resource
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment

internal suspend fun SaveEventCollector(fragment: PhoneBookDetailsFragment) {
    fragment.viewModel.saveResult.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
        .collect { result ->
            when (result) {
                Resource.Idle -> Unit
                is Resource.Loading -> {
                    fragment.binding.phoneBookDeleteBtn.clearClickListener()
                    fragment.showLoadingDelayed {
                        fragment.binding.save.setLoading(true, true)
                    }
                }

                is Resource.Failure -> {
                    // Rebinding here lets the delete button, detached during Loading, respond
                    // again after a failed save.
                    fragment.binding.phoneBookDeleteBtn.bindClickListener()
                    fragment.cancelLoading()
                    fragment.binding.save.setLoading(false, false)
                    fragment.showNetworkError(result)
                }

                is Resource.Success -> {
                    fragment.cancelLoading()
                    fragment.findNavController()
                        .popBackStack()
                }
            }
        }
}
