/*
 * A click handler that saves the given device's phone book settings in the view model's coroutine
 * scope. onClick returns immediately, without waiting for the save.
 */
package phonebook.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.devicesettings.phonebook.PhoneBookFragment
import device.Device
import kotlinx.coroutines.launch

internal class ItemClickListener(private val fragment: PhoneBookFragment, private val item: Device) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.viewModelScope.launch {
            SavePhoneBookSettingsJob(item, fragment.viewModel).run()
        }
    }
}
