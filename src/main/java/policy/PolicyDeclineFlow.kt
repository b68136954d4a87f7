/*
 * Logs out the current user and drives the policy screen from the states of that logout flow.
 * Errors thrown upstream are caught and emitted as failure resources, so they go through the same
 * branch as reported failures: stop loading and show a snackbar. Loading shows progress on the
 * decline button, and success leaves for the login screen.
 */
package policy

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import callbacks.ErrorStateFactory
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.policy.PolicyActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import app.repository.coroutines.UserRepository
import resource.Resource

// Runs when the policy is declined: logs out and returns to the login screen on success.
internal class PolicyDeclineFlow(
    private val activity: PolicyActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection is tied to the activity lifecycle at CREATED, so it is cancelled once the
        // activity is destroyed. The catch placed after it also covers errors from that stage.
        UserRepository.logoutCurrentUser()
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
            .catch { error -> emit(ErrorStateFactory.create(error, error)) }
            .collect { resource ->
                when (resource) {
                    is Resource.Failure -> {
                        activity.binding.decline.setLoading(false, false)
                        activity.showNetworkErrorSnackbar(resource)
                    }
                    is Resource.Loading -> activity.binding.decline.setLoading(true, true)
                    is Resource.Success -> {
                        // Finishing first removes the policy screen from the back stack, so back
                        // from login does not return to it.
                        activity.finish()
                        activity.startActivity(Intent(activity, LoginActivity::class.java))
                    }
                    is Resource.Idle -> {}
                }
            }
    }
}
