/*
 * Passes every login state from the view model to LoginResultCollector while the activity is at
 * least CREATED; collectLatest cancels an unfinished handler when a newer state arrives.
 */
package app.watch.listeners

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.ui.login.LoginActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun LoginStateCollector(activity: LoginActivity) {
    activity.viewModel.loginState
        .flowWithLifecycle(activity.lifecycle, Lifecycle.State.CREATED)
        .collectLatest { state ->
            LoginResultCollector(activity, state)
        }
}
