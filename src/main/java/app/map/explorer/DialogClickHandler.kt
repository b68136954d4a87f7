/*
 * Runs one of several dismiss, launch or delete-confirmation actions on the object in target when
 * a view is clicked, chosen by kind, and does nothing for kinds outside 0 to 5. Kinds 0 and 1
 * close or answer a dialog, 2 opens the color picker for the selected device and observes its
 * result, 3 starts a job on a geofence details fragment, and 4 and 5 ask before deleting. Any
 * deletion happens only in the listener set on the positive button, so cancelling changes nothing.
 */
package app.map.explorer

import com.sylerix.watch.R
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseActivity
import androidx.lifecycle.Observer
import app.basicsettings.system.BasicSettingsChildFragment
import app.register2.DialogActionListener
import com.sylerix.watch.customui.colorpicker.ColorPickerActivity
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import com.sylerix.watch.ui.devicesettings.mivato.MivaToFragment
import device.Device
import devicesettings.DeviceDialogClickListener
import geofence.GeofenceClickJob
import kotlinx.coroutines.launch
import selection.SelectionDialog

class DialogClickHandler(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    // kind selects which of the shared click actions runs on target
    override fun onClick(view: View?) {
        val source = target
        // Each kind fixes the type that target must have; a mismatched target throws
        // ClassCastException.
        when (kind) {
            0 -> {
                (source as AlertDialog).dismiss()
                return
            }
            1 -> {
                val dialog = source as SelectionDialog
                // The selection callback receives null instead of an item.
                dialog.onSelected.invoke(null)
                return
            }
            2 -> {
                val fragment = source as BasicSettingsChildFragment
                val value = fragment.viewModel.selectedDevice.value
                // Nothing happens when no device is selected or the fragment is not attached to a
                // BaseActivity.
                if (value != null) {
                    val activity = fragment.activity as? BaseActivity
                    if (activity != null) {
                        val color = value.parseThemeColor()
                        val intent = Intent(activity, ColorPickerActivity::class.java)
                        intent.putExtra("INIT_COLOR", color)
                        activity.resultLauncher.launch(intent)
                        // Each click installs a fresh LiveData starting at null on the activity,
                        // so observers from earlier clicks stay on the old one; this observer is
                        // tied to the view lifecycle and stops with the view.
                        val data = MutableLiveData<Int?>(null)
                        activity.integerLiveData = data
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        val handler = fragment.onColorSelected(value)
                        data.observe(viewLifecycleOwner, Observer(handler))
                    }
                }
                return
            }
            3 -> {
                val geofenceDetailsFragment = source as GeofenceDetailsFragment
                // The job runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                geofenceDetailsFragment.lifecycleScope.launch(block = GeofenceClickJob(geofenceDetailsFragment, null))
                return
            }
            4 -> {
                val phoneBookDetailsFragment = source as PhoneBookDetailsFragment
                val context = phoneBookDetailsFragment.context
                // A detached fragment has no context, so the click is ignored.
                if (context != null) {
                    val builder = AlertDialog.Builder(context)
                    // The entry being shown is named in the question.
                    val contact = phoneBookDetailsFragment.viewModel.entryState.value
                    // Passing null for the cancel listener lets that button just close the dialog.
                    builder.setMessage(context.getString(R.string.phonebook_delete_confirmation, contact.name))
                        .setPositiveButton(R.string.general_delete, DialogActionListener(phoneBookDetailsFragment, 2))
                        .setNegativeButton(R.string.general_cancel, null)
                        .show()
                }
                return
            }
            5 -> {
                val mivaToFragment = source as MivaToFragment
                // requireContext throws if the fragment is detached, unlike the context check in
                // kind 4.
                AlertDialog.Builder(mivaToFragment.requireContext()).setTitle(R.string.general_delete_title)
                    .setMessage(R.string.silencetimes_delete_confirmation)
                    .setPositiveButton(R.string.general_delete, DeviceDialogClickListener(mivaToFragment, 1))
                    .setNegativeButton(R.string.general_cancel, null)
                    .show()
                return
            }
        }
    }
}
