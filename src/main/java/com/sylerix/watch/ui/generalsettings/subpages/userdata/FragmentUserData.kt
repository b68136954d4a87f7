/*
 * Shows and edits the logged-in user's data. The view model reads the user from the store; the
 * form waits for it, fills the fields once, and wires the picker and slider handlers to that same
 * object. bindLoginButton, run after a change, arms the save button. The save handler pushes
 * Loading, Success or Failure into the view model's result flow, which drives the button's spinner
 * here. Reset data runs the delete-account flow and, on success, restarts at the login.
 */
package com.sylerix.watch.ui.generalsettings.subpages.userdata

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding.FormInputBinding
import app.data.entity.UserEntity
import app.extensions.onProgressChanged
import app.repository.coroutines.deleteAccount
import app.ui.base.BaseFragment
import app.ui.handlers2.ClickDispatcher
import app.ui.handlers2.NavigationClickListener
import app.ui.handlers2.ScreenClickListener
import app.ui.handlers2.SeekBarValueHandler
import app.ui.handlers2.ViewClickDispatcher
import app.ui.handlers2.updateUserToDb
import callbacks.ErrorStateFactory
import com.sylerix.watch.R
import com.sylerix.watch.data.utlis.LoginNotificationType
import com.sylerix.watch.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The user's own data: name and e-mail (shown), mail language (picker), login-notification type
 * (slider), a save button that is enabled by the first change, a reset-data button and the link
 * to the change-password page. firstInput/secondInput hold name and e-mail, thirdLabel the mail
 * language, thirdInput the change-password link, firstButton resets the data, secondButton saves.
 */
class FragmentUserData : BaseFragment(R.string.userdata_title) {

    lateinit var binding: FormInputBinding

    val viewModel: UserDataViewModel by viewModels()

    /** Set by the save handler: a successful save then leaves this page. */
    var popOnSave = false

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormInputBinding.inflate(inflater, container, false)
        // Save starts disabled and gets its click listener only in bindLoginButton, so an
        // untouched form cannot be saved.
        binding.secondButton.isEnabled = false
        binding.firstButton.setOnClickListener(ClickDispatcher(this, 0))
        binding.thirdInput.setOnClickListener(NavigationClickListener(this, 0))

        // Suspends until the view model's read yields a non-null user. If none ever arrives, the
        // form stays empty until the lifecycle ends.
        lifecycleScope.launch {
            // The form is filled once, from the user as read from the store.
            val user = viewModel.userFlow.state.filterNotNull().first()
            bindUser(user)
        }
        lifecycleScope.launch {
            // The result flow keeps no replay, so a result emitted while this collector is not
            // running is lost.
            viewModel.resultFlow.collect { result ->
                when (result) {
                    is Resource.Loading -> binding.secondButton.setLoading(true, true)
                    is Resource.Failure -> {
                        binding.secondButton.setLoading(false, false)
                        showNetworkError(result)
                    }
                    is Resource.Success -> {
                        binding.secondButton.setLoading(false, false)
                        // The local update runs only after the backend reports Success.
                        viewModel.updateUserToDb()
                        // Read when the result arrives, so popOnSave must already be true by the
                        // time Success comes in.
                        if (popOnSave) {
                            findNavController().popBackStack()
                        }
                    }
                    else -> Unit
                }
            }
        }
        return binding.root
    }

    private fun bindUser(user: UserEntity) {
        binding.firstInput.setText(user.chatName)
        binding.secondInput.setText(user.email)
        binding.thirdLabel.text = getString(user.mailLanguage.stringRep)
        binding.thirdLabel.setOnClickListener(ViewClickDispatcher(0, this, user))
        // One step of the slider per login-notification type: its progress is the type's ordinal.
        binding.slider.max = (LoginNotificationType.entries.size - 1).toFloat()
        // For example, with three types the max is 2, and a user on the last type starts at 2.
        binding.slider.setProgress(user.loginNotificationType.ordinal.toFloat())
        // Attached after the initial progress is set, so filling in the slider does not go through
        // the handler.
        binding.slider.onProgressChanged(SeekBarValueHandler(this))
    }

    /** After a change of the form: the save button is enabled and saves the user. */
    fun bindLoginButton() {
        binding.secondButton.isEnabled = true
        binding.secondButton.setOnClickListener(ScreenClickListener(this, 0))
    }

    /**
     * Reset data: deletes the account with its data on the backend, clears the logged-in user and
     * opens the login.
     */
    suspend fun clearUserData(context: Context) {
        // flowOn moves only the upstream to IO. collect, and with it every binding call, stays in
        // the caller's context, which must be the main thread. catch handles upstream exceptions
        // only and turns them into a Failure.
        deleteAccount()
            .flowOn(Dispatchers.IO)
            .catch { e -> emit(ErrorStateFactory.create(e, e)) }
            .collect { result ->
                when (result) {
                    is Resource.Loading -> binding.firstButton.setLoading(true, true)
                    is Resource.Failure -> {
                        binding.firstButton.setLoading(false, false)
                        showNetworkError(result)
                    }
                    is Resource.Success -> {
                        // NEW_TASK with CLEAR_TASK finishes the activities of the current task, so
                        // back cannot return to the deleted account's screens. NEW_TASK also
                        // allows starting from a context that is not an activity.
                        context.startActivity(
                            Intent(context, LoginActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                    }
                    else -> Unit
                }
            }
    }
}
