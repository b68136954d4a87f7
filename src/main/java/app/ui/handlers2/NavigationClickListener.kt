/*
 * Handles clicks for several screens, picking the action by the mode passed in with the target
 * object and casting target to the type that mode expects. Some branches act at once, such as
 * navigating, dismissing or resetting the chat audio state. The time-details and geofence branches
 * first run a check on the fragment. Only when that check passes do they start a coroutine in the
 * view model's viewModelScope, so the save continues after the click returns. The language branch
 * opens a NumberPickerDialog and hands the observed choice to LanguageSelectListener.
 */
package app.ui.handlers2

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.alarm.ui.BaseTimeDetailsFragment
import app.alarm.ui.updateTimeAndDays
import app.basicsettings.system.BasicSettingsSystemFragment
import app.chat.ChatState
import app.map.widgets.NumberPickerDialog
import ui.phone.PhoneDialog
import com.sylerix.watch.R
import com.sylerix.watch.ui.chat.ChatFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentUserData
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.launch

class NavigationClickListener(val target: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode) {
            0 -> (target as FragmentUserData).findNavController().navigate(R.id.FragmentChangePassword)

            1 -> (target as MapFragment).showSelectionDialog()

            2 -> (target as PhoneDialog).dismiss()

            3 -> {
                val target = target as BaseTimeDetailsFragment
                // updateTimeAndDays is launched only when checkDiscardChanges returns true;
                // viewModelScope ties that work to the view model rather than to the fragment's
                // view.
                if (target.checkDiscardChanges()) {
                    val viewModel = target.viewModel
                    viewModel.viewModelScope.launch {
                        updateTimeAndDays(viewModel)
                    }
                }
            }

            5 -> {
                val target = target as ChatFragment
                target.viewModel.apply {
                    // The recorded file, if any, is deleted before the state returns to
                    // READY_FOR_AUDIO; a null outputFile skips the delete.
                    outputFile?.delete()
                    state.value = ChatState.READY_FOR_AUDIO
                }
            }

            6 -> {
                val target = target as BasicSettingsSystemFragment
                target.context?.let {
                    // With no selected device or no hasLanguages list, the picker gets an empty
                    // list and index 0; otherwise the index is the current deviceLanguage's
                    // position, or -1 when it is absent.
                    NumberPickerDialog(
                        R.string.bss_language,
                        it,
                        target.viewModel.selectedDevice.value?.config?.hasLanguages?.map { selectedLanguage -> it.getString(selectedLanguage.stringRep) } ?: listOf(),
                        target.viewModel.selectedDevice.value?.config?.hasLanguages?.let { device -> device.indexOf(target.viewModel.selectedDevice.value?.settings?.deviceLanguage) } ?: 0
                    ).show().observe(target.viewLifecycleOwner, LanguageSelectListener(target, it))
                }
            }

            else -> {
                // Mode 4 and every mode not listed above land here as GeofenceDetailsFragment;
                // saveGeofence runs only after validateInput returns true.
                val target = target as GeofenceDetailsFragment
                if (target.validateInput()) {
                    val viewModel = target.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.saveGeofence()
                    }
                }
            }
        }
    }
}
