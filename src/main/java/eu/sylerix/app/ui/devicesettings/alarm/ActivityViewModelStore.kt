/*
 * Supplies the host activity's ViewModelStore, so ViewModels kept there are shared by that
 * activity's fragments and outlive any one fragment.
 */
package eu.sylerix.app.ui.devicesettings.alarm

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore
        = fragment.requireActivity().viewModelStore
}
