/*
 * Serves as one View.OnClickListener shared by many screens. kind selects the case, and target is
 * cast to the object that case expects, so each caller must pass a matching pair or the cast
 * throws ClassCastException. Several cases only forward to a method on the target. Cases 2, 3, 7
 * and 10 first check the host activity's type and then observe a LiveData on the fragment's
 * viewLifecycleOwner, so those observers stop when the fragment's view is destroyed. Any kind
 * outside 0 to 10 falls through to HeartsDialog.
 */
package app.watch.listeners

import androidx.lifecycle.Observer
import android.content.Intent
import android.graphics.Color
import android.view.View
import java.io.File
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.chat.ChatState
import app.map.explorer.MapLambda2
import app.map.widgets.HeartsDialog
import app.phonebook.details.ShowDeleteDialogAction
import app.register.DispatchLambda
import app.register2.ActionLambda
import app.register2.ViewModelLambda
import app.register2.RegisterDeviceFragment
import app.register2.RegisterQrStepFragment
import app.setup.SetupStepAdapter
import app.setup.SetupCompleteFragment
import app.ui.base.BaseActivity
import app.basicsettings.system.BasicSettingsChildFragment
import com.sylerix.watch.customui.colorpicker.ColorPickerActivity
import com.sylerix.watch.ui.chat.ChatFragment
import com.sylerix.watch.ui.devicesettings.footprints.FootPrintsFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import com.sylerix.watch.ui.login.LoginActivity
import com.sylerix.watch.ui.register.RegisterActivity
import com.sylerix.watch.ui.setup.step.SetupType
import com.sylerix.watch.utils.RegisterDeviceType
import geofence.details.TimeWindowCoroutine
import kotlinx.coroutines.launch

class SwitchClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {

            // -------------------------------------------------------
            // LoginActivity: start login
            // -------------------------------------------------------
            0 -> {
                val activity = target as LoginActivity
                activity.fireLogin()
            }

            // -------------------------------------------------------
            // AlertDialog: dismiss
            // -------------------------------------------------------
            1 -> {
                // Lets a button inside a dialog close it; target is the dialog itself.
                val dialog = target as AlertDialog
                dialog.dismiss()
            }

            // -------------------------------------------------------
            // RegisterDeviceFragment: open the color picker
            // -------------------------------------------------------
            2 -> {
                val fragment = target as RegisterDeviceFragment
                // The as? cast yields null when the host is not a BaseActivity, and the click then
                // does nothing.
                val baseActivity = fragment.activity as? BaseActivity
                if (baseActivity != null) {
                    val currentColorHex = fragment.viewModel.registerRequest.device.hexColor
                    val currentColor = try {
                        // Colors shorter than three characters use the default; others get a
                        // leading # if it is missing, so ff8800 becomes #ff8800.
                        val hex = if (currentColorHex.length < 3) {
                            "#E7451B"
                        } else {
                            if (currentColorHex.startsWith("#")) currentColorHex else "#$currentColorHex"
                        }
                        Color.parseColor(hex)
                    } catch (e: NumberFormatException) {
                        Color.parseColor("#E7451B")
                    } catch (e: IllegalArgumentException) {
                        Color.parseColor("#E7451B")
                    }

                    val colorPickerIntent =
                        Intent(baseActivity, ColorPickerActivity::class.java)
                    // The picker receives the current color under INIT_COLOR as its starting
                    // value.
                    colorPickerIntent.putExtra("INIT_COLOR", currentColor)
                    baseActivity.resultLauncher.launch(colorPickerIntent)

                    // Each click puts a new LiveData on the activity. Because it starts with a
                    // null value, the observer built from ColorChangeListener receives null as
                    // soon as the view lifecycle is active, and later values after that.
                    val liveData = MutableLiveData<Int?>(null)
                    baseActivity.integerLiveData = liveData
                    liveData.observe(
                        fragment.viewLifecycleOwner,
                        RegisterDeviceFragment.FunctionObserver(
                            RegisterDeviceFragment.ColorChangeListener(fragment)
                        )
                    )
                }
            }

            // -------------------------------------------------------
            // RegisterQrStepFragment: observe the register activity's result
            // -------------------------------------------------------
            3 -> {
                val fragment = target as RegisterQrStepFragment
                val registerActivity = fragment.activity as? RegisterActivity
                if (registerActivity != null) {
                    // requestCameraPermission may return null, and then no observer is attached.
                    val liveData = registerActivity.requestCameraPermission()
                    // Values pass through FunctionObserverAdapter to a RegCodeTextCallback for
                    // this fragment.
                    liveData?.observe(
                        fragment.viewLifecycleOwner,
                        RegisterQrStepFragment.FunctionObserverAdapter(
                            RegisterQrStepFragment.RegCodeTextCallback(fragment)
                        )
                    )
                }
            }

            // -------------------------------------------------------
            // SetupStepAdapter: select the default watch setup
            // -------------------------------------------------------
            4 -> {
                val adapter = target as SetupStepAdapter
                // Always selects the default setup with the watch device type.
                adapter.onStepSelected(
                    SetupType.DefaultSetup(
                        deviceType = RegisterDeviceType.WATCH
                    )
                )
            }

            // -------------------------------------------------------
            // SetupCompleteFragment: notify completion
            // -------------------------------------------------------
            5 -> {
                val fragment = target as SetupCompleteFragment
                fragment.onTypeSelected(null)
            }

            // -------------------------------------------------------
            // ChatFragment: send the typed message or null, by state
            // -------------------------------------------------------
            6 -> {
                val fragment = target as ChatFragment
                // Both flags are set before the state check, so they change even when nothing is
                // sent.
                fragment.isIdle = true
                fragment.isReady = true
                // Typed text is trimmed before sending, a recorded clip is sent as null, and any
                // other state sends nothing.
                when (fragment.viewModel.currentState.value) {
                    ChatState.TEXT_ENTERED -> {
                        val message = fragment.binding.titleInput.text.toString().trim()
                        fragment.sendMessage(message)
                    }
                    ChatState.AUDIO_RECORDED -> fragment.sendMessage(null)
                    else -> {}
                }
            }

            // -------------------------------------------------------
            // BasicSettingsChildFragment: request and observe the result
            // -------------------------------------------------------
            7 -> {
                val fragment = target as BasicSettingsChildFragment

                val baseActivity = fragment.activity as? BaseActivity
                if (baseActivity != null) {
                    // The first lambda's result is cast to File, which throws if it returns
                    // anything else.
                    val liveData = baseActivity.requestMediaPermissions(
                        { ActionLambda(baseActivity, 2)() as File },
                        { MapLambda2(fragment, 2)() }
                    )
                    liveData.observe(
                        fragment.viewLifecycleOwner,
                        Observer { app.ui.handlers.ActionLambda(fragment, 3)(it) }
                    )
                }
            }

            // -------------------------------------------------------
            // FootPrintsFragment: show the date picker
            // -------------------------------------------------------
            8 -> {
                val fragment = target as FootPrintsFragment
                fragment.showDatePicker()
            }

            // -------------------------------------------------------
            // GeofenceDetailsFragment: launch coroutine
            // -------------------------------------------------------
            9 -> {
                val fragment = target as GeofenceDetailsFragment
                // Runs TimeWindowCoroutine in lifecycleScope, so it is cancelled when the fragment
                // is destroyed.
                fragment.lifecycleScope.launch {
                    TimeWindowCoroutine(fragment)
                }
            }

            // -------------------------------------------------------
            // PhoneBookDetailsFragment: request and observe the result
            // -------------------------------------------------------
            10 -> {
                val fragment = target as PhoneBookDetailsFragment
                val baseActivity = fragment.activity as? BaseActivity
                if (baseActivity != null) {
                    // Follows the same pattern as case 7, but ShowDeleteDialogAction is the second
                    // argument and results go to DispatchLambda with kind 6.
                    val liveData = baseActivity.requestMediaPermissions(
                        { ViewModelLambda(baseActivity, 1)() as File },
                        ShowDeleteDialogAction(fragment)
                    )
                    liveData.observe(
                        fragment.viewLifecycleOwner,
                        PhoneBookDetailsFragment.FunctionDelegateObserver(DispatchLambda(fragment, 6))
                    )
                }
            }

            // -------------------------------------------------------
            // HeartsDialog: increment
            // -------------------------------------------------------
            else -> {
                // Reached by any kind not listed above, including negative values.
                val dialog = target as HeartsDialog
                dialog.increment()
            }
        }
    }
}
