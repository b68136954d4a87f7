/*
 * Click handler that first checks validateForm, then launches updateEntry with the confirm flag
 * fixed at construction.
 */
package app.phonebook.details

import android.view.View
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.devicesettings.phonebook.details.PhoneBookDetailsFragment
import kotlinx.coroutines.launch

class PhoneBookDetailsClickListener(
    private val fragment: PhoneBookDetailsFragment,
    private val confirm: Boolean,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!fragment.validateForm()) return
        val viewModel = fragment.viewModel
        // Launched in viewModelScope, so the update isn't cancelled along with the fragment's
        // view.
        viewModel.viewModelScope.launch {

            viewModel.updateEntry(confirm)
        }
    }
}
