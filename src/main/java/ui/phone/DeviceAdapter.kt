/*
 * Binds a list of Device objects to phone_device_row cards inside an ActivityAdapterBase. Each row
 * shows the device name, a profile image loaded with Coil and the device's initials, and it wires
 * two click handlers that receive both the adapter and the device. Callers assign devices and
 * onDeviceClick and then notify the adapter, because devices is a plain property and assigning it
 * does not refresh the list by itself.
 */
package ui.phone

import com.sylerix.watch.R
import adapter.ActivityAdapterBase
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FabCardBinding
import app.map.explorer.ActionClickHandler
import com.google.android.material.floatingactionbutton.FloatingActionButton
import device.Device
import coil.load
import views.setInitials

class DeviceAdapter(
    type: Int,
    flags: Int,
    firstOption: Boolean,
    secondOption: Boolean,
    thirdOption: Boolean
) : ActivityAdapterBase<DeviceAdapter.DeviceViewHolder>(type, flags, firstOption, secondOption, thirdOption) {

    var devices: List<Device> = emptyList()
    /**
     * Receives the clicked device's phone number, sent by DispatchClickListener type 0.
     */
    var onDeviceClick: (String) -> Unit = {}

    inner class DeviceViewHolder(val binding: FabCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Inflates the row and checks six required children in a fixed order. Before each lookup it
     * records that id in missingId, so a failure names the first view that is absent. The title
     * view is only checked for presence and is not passed to the binding.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.phone_device_row, parent, false)
        // Id of the first required child view that is missing from the layout
        var missingId = R.id.barrier
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier) != null) {
            missingId = R.id.name_text
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.name_text)
            if (titleText != null) {
                missingId = R.id.phone_call_button
                val actionButton = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.phone_call_button)
                if (actionButton != null) {
                    missingId = R.id.profile_text_view
                    val profileTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.profile_text_view)
                    if (profileTextView != null) {
                        missingId = R.id.profile_view
                        val profileView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.profile_view)
                        if (profileView != null) {
                            missingId = R.id.title
                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title) != null) {
                                return DeviceViewHolder(
                                    FabCardBinding(
                                        view as ConstraintLayout,
                                        titleText,
                                        actionButton,
                                        profileTextView,
                                        profileView
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        /**
         * Reached only when a lookup fails. For example, if phone_call_button is absent, missingId
         * still holds that id, and its resource name appears in the message.
         */
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * The row count comes only from devices, so the list shows the last assigned devices until it
     * is replaced and the adapter is notified.
     */
    override fun getDataItemCount(): Int = devices.size

    override fun onBindItemViewHolder(holder: DeviceViewHolder, position: Int) {
        // position stays below devices.size because getDataItemCount returns that size.
        val device = devices[position]
        holder.binding.run {
            titleText.text = device.settings.name
            // A click on the whole row reports the device's phone number through onDeviceClick,
            // while the action button goes to ActionClickHandler with type 1.
            root.setOnClickListener(DispatchClickListener(0, this@DeviceAdapter, device))
            actionButton.setOnClickListener(ActionClickHandler(1, this@DeviceAdapter, device))
            // Coil loads profilePic into the image view, and the device's initials go into the
            // separate text view beside it.
            profileView.load(device.profilePic)
            profileTextView.setInitials(device)
        }
    }
}
