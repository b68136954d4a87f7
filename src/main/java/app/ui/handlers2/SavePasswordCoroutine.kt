/*
 * Sends a password change for a FragmentChangePassword and mirrors the resulting Resource states
 * onto the fragment's save button, error display and navigation. flowOn moves the repository flow
 * to Dispatchers.IO, while collect, and with it every UI update, runs in the caller's coroutine
 * context.
 */
package app.ui.handlers2

import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import app.repository.coroutines.UserRepository
import com.sylerix.watch.R
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentChangePassword
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import resource.Resource

suspend fun savePassword(fragment: FragmentChangePassword) {
    // Skips the request entirely when the fragment is not at least STARTED, so no call is made for
    // a stopped or destroyed fragment.
    if (fragment.lifecycle.currentState < Lifecycle.State.STARTED)
        return

    // PasswordInput supplies the old password and NameInput the new one.
    UserRepository.changePassword(
        oldPassword = fragment.binding.PasswordInput.text.toString(),
        newPassword = fragment.binding.NameInput.text.toString()).flowOn(Dispatchers.IO).collect() { state ->
            when (state) {
                is Resource.Loading -> {
                    fragment.binding.savePassword.setLoading(true, true)
                }

                is Resource.Failure -> {
                    // Failure passes false for both arguments, undoing the Loading call's true,
                    // true before the error is shown.
                    fragment.binding.savePassword.setLoading(false, false)
                    fragment.showNetworkError(state)
                }

                is Resource.Success -> {
                    fragment.findNavController().popBackStack()
                    fragment.showSnackbarWithAction(R.string.c_info_changing_end)
                }

                is Resource.Idle -> {}
            }
        }
}
