/*
 * Shows each device as a clickable row, followed by one footer card for adding a device. Rows and
 * the footer are told apart by position: getDataItemCount reports one item more than the device
 * list, and getDataItemViewType marks the last position as type 1. onCreateItemViewHolder and
 * onBindItemViewHolder then build and fill the matching holder. The devices list is replaced from
 * outside, and setting it notifies nothing, so the caller must trigger a refresh afterwards.
 */
package app.devicelist

import adapter.ActivityAdapterBase
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LabelCardBinding
import app.binding.ListRowBinding
import com.sylerix.watch.R
import device.Device
import com.sylerix.watch.utils.DeviceType
import helpers.tintListFor
import images.loadProfileImage
import profile.showInitials
import util.rootContext

/**
 * Custom list adapter implementation
 */
internal class DeviceListAdapter(
    val onDeviceClick: (Device) -> Unit,
    val onDeviceActionClick: (Device) -> Unit,
    val onAddDeviceClick: () -> Unit
) : ActivityAdapterBase<RecyclerView.ViewHolder>(0, 7, false, false, true) {
    /**
     * List of devices being displayed
     */
    var devices: List<Device> = emptyList()

    /**
     * Holds the row binding built by hand in onCreateItemViewHolder and is refilled from a Device
     * on every bind.
     */
    class DeviceViewHolder(val binding: ListRowBinding) : RecyclerView.ViewHolder(binding.rootView)

    /**
     * Holds the footer card, whose click and label do not depend on any single device.
     */
    class FooterViewHolder(val binding: LabelCardBinding) : RecyclerView.ViewHolder(binding.rootView)

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DeviceViewHolder -> {
                // Only positions below devices.size reach this branch, because the last position
                // is the footer, so this index is in range.
                val device = devices[position]

                val binding = holder.binding

                binding.profileImage.loadProfileImage(device.profilePic)
                binding.profileInitials.showInitials(device)

                binding.titleText.setText(device.settings.name)
                val context = binding.rootContext()
                val deviceConfig = device.config
                // The device type supplies a format string resource, which is filled with the
                // generation number.
                binding.subtitleText.setText(context.getString(
                    deviceConfig.deviceType.getStringsRep(),
                    deviceConfig.generation
                ))

                binding.badgeImage.apply {
                    // CARE and WATCH devices show the watch icon, and every other type gets the
                    // restore icon.
                    val iconRes = when (deviceConfig.deviceType) {
                        DeviceType.CARE, DeviceType.WATCH -> R.drawable.baseline_watch_24
                        else -> R.drawable.baseline_restore_24
                    }

                    this.setImageDrawable(ContextCompat.getDrawable(this.context, iconRes))

                    // The icon tint comes from tintListFor, while the background gets a
                    // single-colour list of the same parsed theme colour.
                    val colorInt = device.parseThemeColor()

                    this.imageTintList = tintListFor(colorInt, this.context)
                    this.backgroundTintList = ColorStateList.valueOf(device.parseThemeColor())
                }

                // Listeners are set again on each bind, so a recycled holder reports the device it
                // currently shows rather than an earlier one.
                binding.rootView.setOnClickListener {
                    onDeviceClick(device)
                }

                binding.actionImage.setOnClickListener {
                    onDeviceActionClick(device)
                }
            }
            is FooterViewHolder -> {
                val binding = holder.binding

                binding.rootView.setOnClickListener { onAddDeviceClick() }

                // For example, an empty list shows add_new_watch, and one or more devices show
                // add_another_watch.
                binding.labelText.setText(binding.rootView.context.getString(if (devices.isEmpty()) {
                    R.string.add_new_watch
                } else {
                    R.string.add_another_watch
                }))
            }
        }
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        1 -> FooterViewHolder(LabelCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent
        ))
        else -> {
            // The row is not attached to the parent here, because RecyclerView adds it itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cs_colon_i_listrow, parent, false)

            // Each required child is looked up by ID. A missing one throws NullPointerException
            // naming its resource, so a layout mismatch fails when the row is created rather than
            // when it is bound.
            val actionImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.action_image)
            if (actionImage == null) {
                val missingId = "Missing required view with ID: "
                throw NullPointerException(missingId + view.resources.getResourceName(R.id.action_image))
            }
            val badgeImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.badge_image)
            if (badgeImage == null) {
                val missingId = "Missing required view with ID: "
                throw NullPointerException(missingId + view.resources.getResourceName(R.id.badge_image))
            }
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.title_text)
            if (titleText == null) {
                val missingId = "Missing required view with ID: "
                throw NullPointerException(missingId + view.resources.getResourceName(R.id.title_text))
            }
            val subtitleText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.subtitle_text)
            if (subtitleText == null) {
                val missingId = "Missing required view with ID: "
                throw NullPointerException(missingId + view.resources.getResourceName(R.id.subtitle_text))
            }
            val profileImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.profile_image)
            if (profileImage == null) {
                val missingId = "Missing required view with ID: "
                throw NullPointerException(missingId + view.resources.getResourceName(R.id.profile_image))
            }
            val profileInitials = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.profile_initials)
            if (profileInitials == null) {
                val missingId = "Missing required view with ID: "
                throw NullPointerException(missingId + view.resources.getResourceName(R.id.profile_initials))
            }
            // The layout root must be a LinearLayout, or this cast throws.
            val binding = ListRowBinding(view as LinearLayout, actionImage, badgeImage, titleText, subtitleText, profileImage, profileInitials)
            DeviceViewHolder(binding)
        }
    }

    /**
     * For example, with 3 devices, positions 0 to 2 are type 0 rows and position 3 is the type 1
     * footer; with no devices, position 0 is the footer.
     */
    override fun getDataItemViewType(position: Int) = when (position) {
        devices.size -> {
            1
        }
        else -> {
            0
        }
    }

    /**
     * The extra item is the footer, so the count is never below 1.
     */
    override fun getDataItemCount() = devices.size + 1
}
