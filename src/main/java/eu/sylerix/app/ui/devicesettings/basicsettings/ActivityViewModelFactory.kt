/*
 * Supplies the host activity's default ViewModel factory; requireActivity throws if the fragment
 * is detached when this is invoked.
 */
package eu.sylerix.app.ui.devicesettings.basicsettings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory
        = fragment.requireActivity().defaultViewModelProviderFactory
}
