/*
 * Routes a View click to one of several screen actions chosen by the integer mode given at
 * construction, with target holding the object that action works on. Each branch casts target to
 * the type its mode expects, so a mismatched pair throws ClassCastException at click time rather
 * than when the listener is built. Most branches open a confirmation dialog or a
 * NumberPickerDialog. A picker's chosen value is observed with the target's viewLifecycleOwner and
 * handed to a separate listener. The geofence branch edits the radius in place, and the fallback
 * forwards the click to a LoadingButton's own listener.
 */
package app.ui.handlers2

import android.app.AlertDialog
import android.view.View
import app.alarm.ui.BaseTimeDetailsFragment
import app.basicsettings.system.BasicSettingsSystemFragment
import app.devicelist.DeviceListAdapter
import app.map.widgets.NumberPickerDialog
import app.register.DialogClickListener
import app.register2.MailLanguageSelector
import app.register2.RegisterFragment
import selection.SelectionDialog
import ui.phone.PhoneDialog
import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.data.utlis.MailLanguage
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentUserData
import java.time.format.DateTimeFormatter
import time.formatTime

class ClickDispatcher(val target: Any, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode) {
            // When the fragment is not attached, context is null and the click does nothing; the
            // delete button's ClearUserDataListener receives both the fragment and that context.
            0 -> (target as FragmentUserData).context?.let {
                AlertDialog.Builder(it)
                    .setTitle(R.string.c_reset_data_title)
                    .setMessage(R.string.c_reset_data)
                    .setPositiveButton(R.string.general_delete, ClearUserDataListener(target, it))
                    .setNegativeButton(R.string.general_cancel, null)
                    .show()
            }

            1 -> {
                val target = target as PhoneDialog
                target.dismiss()
            }

            2 -> {
                val target = target as RegisterFragment
                target.context?.let {
                    // Labels are built in MailLanguage.entries order, so a picked index maps
                    // straight back to the entry at that position; the preselected index is the
                    // current language's position, or -1 from indexOf when it is not among the
                    // entries.
                    val languages = MailLanguage.entries.map { c -> it.getString(c.stringRep) }
                    NumberPickerDialog(
                        R.string.registration_mail_language,
                        it,
                        languages,
                        MailLanguage.entries.indexOf(target.viewModel.registerRequest.user.mailDeviceLanguage)
                    ).show().observe(target.viewLifecycleOwner, MailLanguageSelector(target, it))
                }
            }

            3 -> (target as SelectionDialog).dismiss()

            4 -> (target as BaseTimeDetailsFragment).context?.let {
                // Start and end come from the first replay-cache value, formatted as HH:mm; with
                // an empty cache both are null and are passed on to formatTime as such.
                androidx.appcompat.app.AlertDialog.Builder(it)
                    .setMessage(target.getString(target.deleteMessageRes, DateTimeFormatter.ofPattern("HH:mm").formatTime(target.viewModel.emptyFlow.replayCache.firstOrNull()?.start), DateTimeFormatter.ofPattern("HH:mm").formatTime(target.viewModel.emptyFlow.replayCache.firstOrNull()?.end)) as CharSequence?)
                    .setPositiveButton(R.string.general_delete, DialogClickListener(target, 1))
                    .setNegativeButton(R.string.general_cancel, null)
                    .show()
            }

            6 -> (target as DeviceListAdapter).onAddDeviceClick()

            7 -> {
                // The picker lists UTC_OFFSETS itself, so the initial index is the device's
                // timeZone position in that list, or -1 when the time zone is missing or not one
                // of the offsets.
                val offsets = BasicSettingsSystemFragment.UTC_OFFSETS
                val target = target as BasicSettingsSystemFragment
                target.context?.let {
                    NumberPickerDialog(
                        R.string.bss_timezone,
                        it,
                        offsets,
                        offsets.indexOf(target.viewModel.selectedDevice.value?.settings?.timeZone)
                    ).show().observe(target.viewLifecycleOwner, TimezoneSelectListener(target, 0))
                }
            }

            8 -> {
                val target = target as GeofenceDetailsFragment
                target.viewModel.geofenceWithTime.replayCache.firstOrNull()?.let {
                    with(it.geofence) {
                        // Shrinks by minRadiusMeters but never below defaultRadiusMeters: with
                        // radius 120, step 50 and default 100, maxOf(70, 100) gives 100. At or
                        // below the default the click changes nothing, not even the seek bar.
                        if (radiusInM > target.defaultRadiusMeters) {
                            radiusInM = maxOf(radiusInM - target.minRadiusMeters, target.defaultRadiusMeters)

                            // update UI
                            target.binding.seekBar.progress = radiusInM

                            // The new radius is stored on the cached geofence object itself before
                            // updateRadius is called.
                            target.viewModel.updateRadius()
                        }
                    }
                }
            }

            else -> {
                // Mode 5 and every mode not listed above land here and cast target to
                // LoadingButton.
                val target = target as LoadingButton
                // The click is dropped only when loading and pending are both true; a null
                // clickListener does nothing.
                if (!target.loading || !target.pending) {
                    target.clickListener?.onClick(view)
                }
            }
        }
    }
}
