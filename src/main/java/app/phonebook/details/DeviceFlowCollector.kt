/*
 * Shows or hides the avatar section each time the view model's device emits, based on the config's
 * hasPhonebookAvatars flag; a null device or config counts as unsupported.
 */
package app.phonebook.details

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.sylerix.watch.R
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment

internal suspend fun DeviceFlowCollector(fragment: PhoneBookDetailsFragment) {
    fragment.viewModel.device.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.CREATED)
        .collect { device ->
            if (device?.config?.hasPhonebookAvatars == true) {
                fragment.binding.profileIconPlaceholderAbove.visibility = View.GONE
                // context is null while the fragment is detached; then the mask drawable is
                // skipped but the container is still made visible.
                fragment.context?.let { context ->
                    fragment.binding.profileIconContainer.profileIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.circle_mask
                        )
                    )
                }
                fragment.binding.profileIconContainer.root.visibility = View.VISIBLE
                // Reads the entry's current value directly, so the icon matches whatever entry is
                // held when the device emits.
                fragment.updateProfileIcon(fragment.viewModel.entry.value)
            } else {
                fragment.binding.profileIconPlaceholderAbove.visibility = View.VISIBLE
                fragment.binding.profileIconContainer.root.visibility = View.GONE
            }
        }
}
