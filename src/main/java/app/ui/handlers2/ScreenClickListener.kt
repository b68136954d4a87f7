/*
 * Sends clicks from many screens through one listener. The integer kind fixed at construction
 * picks the action, and the stored target is cast to that kind's screen class, so a mismatched
 * pair throws ClassCastException on click. A branch may call straight into the screen, start an
 * activity, request permissions, or launch a coroutine in a view model or lifecycle scope to save.
 * Several branches return early when a needed value is absent, such as the current user, the
 * selected device, a cached geofence or a hosting BaseActivity.
 */
package app.ui.handlers2

import android.Manifest
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.lifecycle.Observer
import java.io.File
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.chat.ChatState
import app.chat.PermissionResultHandler
import callbacks.ErrorStateFactory
import app.register.DispatchLambda
import app.register2.ActionLambda
import app.register2.RegisterDeviceFragment
import app.register2.ViewModelLambda
import app.repository.coroutines.UserRepository
import app.setup.SetupCompleteFragment
import app.setup.SetupStepAdapter
import app.ui.base.BaseActivity
import app.data.entity.UserEntity
import com.sylerix.watch.R
import com.sylerix.watch.ui.chat.ChatFragment
import com.sylerix.watch.ui.devicesettings.basicsettings.BasicSettingsFragment
import app.basicsettings.system.ProfileEditListener
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.emoji.GeofenceEmojiFragment
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentUserData
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.login.forgotpassword.ForgotPasswordActivity
import com.sylerix.watch.ui.map.MapFragment
import com.sylerix.watch.ui.setup.SetupActivity
import com.sylerix.watch.ui.setup.step.SetupType
import com.sylerix.watch.utils.Emoji
import com.sylerix.watch.utils.RegisterDeviceType
import device.Device
import app.phonebook.details.addEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.time.LocalDate

class ScreenClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val self = target as FragmentUserData
                // popOnSave is set before the save coroutine starts, so it is already true when
                // results reach resultFlow.
                self.popOnSave = true
                self.viewModel.viewModelScope.launch {
                    val user = self.viewModel.userFlow.state.value as UserEntity? ?: return@launch
                    // The update runs on IO. Any exception becomes an error state through
                    // ErrorStateFactory and is emitted downstream, so resultFlow receives both
                    // success and failure results and the coroutine does not fail.
                    UserRepository.updateUser(user)
                        .flowOn(Dispatchers.IO)
                        .catch { th -> emit(ErrorStateFactory.fromThrowable(th, th)) }
                        .collect { result -> self.viewModel.resultFlow.emit(result) }
                }
            }

            1 -> {
                val self = target as LoginActivity
                // The extra records the Login entry point by its ordinal, and the setup result
                // returns to this activity under the request code below.
                val setupIntent = Intent(
                    self,
                    SetupActivity::class.java
                ).putExtra("STARTED_FROM", SetupActivity.StartedFrom.Login.ordinal)

                self.startActivityForResult(setupIntent, 18392)
            }

            2 -> {
                val self = target as ForgotPasswordActivity
                // Binds the activity's result state to ResultTextBinder for as long as the
                // activity's lifecycle lasts.
                self.resultState().observe(self, Observer(ForgotPasswordActivity.ResultTextBinder(self)))
            }

            3 -> {
                val self = target as MapFragment
                self.navigateTo(R.id.action_map_to_geofenceEmojiFragment)
            }

            4 -> {
                val self = target as RegisterDeviceFragment
                val activity = self.activity as? BaseActivity ?: return
                // The first lambda's result is cast to File. The returned LiveData is observed
                // with the view lifecycle, and each value goes to DispatchLambda.
                activity.requestMediaPermissions({ ViewModelLambda(activity, 0)() as File }, { ActionLambda(self, 0)() })
                    .observe(self.viewLifecycleOwner, Observer { DispatchLambda(self, 2)(it) })
            }

            5 -> {
                val self = target as SetupStepAdapter
                // Selects the default setup for RegisterDeviceType.WATCH through the step adapter,
                // and the next branch makes the same choice through the completion fragment.
                self.onStepSelected(SetupType.DefaultSetup(RegisterDeviceType.WATCH))
            }

            6 -> {
                val self = target as SetupCompleteFragment
                self.onTypeSelected(RegisterDeviceType.WATCH)
            }

            7 -> {
                val self = target as ChatFragment
                self.isIdle = true
                self.isReady = true
                val state = self.viewModel.recordingState.value
                // The flags above are set on every click, but permissions are requested only while
                // recording is ready or running.
                if (state == ChatState.READY_FOR_AUDIO || state == ChatState.AUDIO_RECORDING) {
                    val activity = self.activity as? BaseActivity ?: return
                    // From API 33, READ_MEDIA_AUDIO takes the place of WRITE_EXTERNAL_STORAGE, and
                    // PermissionResultHandler receives the grant result.
                    activity.requestPermissions(
                        if (Build.VERSION.SDK_INT >= 33)
                            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
                        else
                            arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        PermissionResultHandler(self, activity)
                    )
                }
            }

            8 -> {
                val self = target as BasicSettingsFragment
                val viewModel = self.viewModel
                val device = viewModel.value.selectedDevice.value ?: return
                var allValid = true
                var firstInvalidTabIndex = -1
                // Every tab is checked, not only those up to the first failure. For example, tabs
                // that are valid, invalid, invalid give allValid false and firstInvalidTabIndex 1.
                for ((index, tab) in self.tabs.withIndex()) {
                    // The first element of each tab pair must implement ProfileEditListener, or
                    // the cast throws.
                    if (!(tab.first as ProfileEditListener).isValid()) {
                        if (firstInvalidTabIndex == -1) {
                            firstInvalidTabIndex = index
                        }
                        allValid = false
                    }
                }
                if (allValid) {
                    self.popOnSave = true
                    viewModel.value.viewModelScope.launch {
                        viewModel.value.saveBasicSettings(device)
                    }
                } else {
                    // Show the first tab whose input is not valid
                    self.binding.pager.setCurrentItem(firstInvalidTabIndex, true)
                }
            }

            9 -> {
                val self = target as FootPrintsFragment
                // Moves the selected day back by one, and LocalDate handles the rollover, so the
                // first of a month becomes the last day of the previous month. The cast throws if
                // no date is set.
                self.viewModel.selectedDate.value =
                    (self.viewModel.selectedDate.value as LocalDate).minusDays(1)
            }

            11 -> {
                val self = target as GeofenceEmojiFragment
                // Reads the latest cached geofence without suspending, and returns if the flow has
                // cached nothing yet.
                val geofenceDesign =
                    self.viewModel.value.geofence.replayCache.firstOrNull() ?: return
                // The adapter position indexes Emoji.entries directly, so the list order must
                // match the enum order. For example, position 0 selects the first entry.
                val selectedEmoji: Emoji =
                    Emoji.entries.toTypedArray()[self.adapter.selectedPosition]

                // The emoji is set on the cached object in place before saveCompletion runs.
                geofenceDesign.geofence.emoji = selectedEmoji
                self.lifecycleScope.launch {
                    self.saveCompletion()
                }
            }

            else -> {
                // Every kind from 12 upward (and the unused 10) lands here.
                val self = target as PhoneBookDetailsFragment
                if (self.validateForm()) {
                    self.viewModel.viewModelScope.launch {
                        self.viewModel.addEntry()
                    }
                } else self.binding.phoneBookAddBtn.bindClickListener() // a refused form may be corrected and added again
            }
        }
    }
}
