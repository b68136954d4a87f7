/*
 * Always returns the wrapped fragment, acting as the owner producer for ViewModel lookups.
 */
package eu.sylerix.app.ui.devicesettings.alarm.details

import androidx.fragment.app.Fragment

class OwnerFragment (private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment
        = fragment
}
