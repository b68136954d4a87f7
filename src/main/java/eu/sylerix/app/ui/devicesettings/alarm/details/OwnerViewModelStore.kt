/*
 * Returns the owner's ViewModelStore. Fragment implements ViewModelStoreOwner, so the cast holds,
 * and ViewModels kept there last as long as the owner fragment.
 */
package eu.sylerix.app.ui.devicesettings.alarm.details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStore(private val ownerProducer: () -> Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore
        = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
