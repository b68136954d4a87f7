/*
 * Reacts to the view model's navigation results while the lifecycle is at least CREATED. Loading
 * detaches the save button's listener and schedules a loading state on the action button. Failure
 * reverses that and reports the error. Success leaves the screen by popping the back stack.
 */
package app.phonebook.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import resource.Resource
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment

internal suspend fun NavigationEventCollector(fragment: PhoneBookDetailsFragment) {
    fragment.viewModel.navigationResult.flowWithLifecycle(
        fragment.lifecycle,
        Lifecycle.State.CREATED
    ).collect { result ->
        when (result) {
            // Idle needs no change to the screen.
            Resource.Idle -> Unit
            is Resource.Loading -> {
                fragment.binding.save.clearClickListener()
                // The loading state is passed as a block, so setLoading runs only when
                // showLoadingDelayed calls it.
                fragment.showLoadingDelayed {
                    fragment.getActionButton()
                        .setLoading(true, true)
                }
            }

            is Resource.Failure -> {
                fragment.cancelLoading()
                fragment.binding.save.bindClickListener()
                fragment.getActionButton()
                    .setLoading(false, false)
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
