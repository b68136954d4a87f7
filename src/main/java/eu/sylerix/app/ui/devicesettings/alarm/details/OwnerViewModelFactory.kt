/*
 * Uses the owner's default ViewModel factory when the owner provides one, otherwise the given
 * fragment's. An androidx Fragment implements HasDefaultViewModelProviderFactory, so a fragment
 * owner never reaches the fallback.
 */
package eu.sylerix.app.ui.devicesettings.alarm.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class OwnerViewModelFactory(private val ownerProducer: () -> Fragment, private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory
        = (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
            fragment.defaultViewModelProviderFactory
}
