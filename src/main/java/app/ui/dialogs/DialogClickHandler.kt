/*
 * Serves dialog buttons on several fragments through one DialogInterface.OnClickListener. The
 * pressed button is ignored, and only kind picks the action. Kind 0 logs out, kind 1 goes back,
 * and any other value deletes a geofence, each casting target to the fragment type it needs.
 */
package app.ui.dialogs

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.repository.coroutines.UserRepository
import app.ui.base.BaseFragment
import com.sylerix.watch.ui.devicesettings.geofence.details.GeofenceDetailsFragment
import com.sylerix.watch.ui.generalsettings.FragmentGeneralSettings
import com.sylerix.watch.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Shared dialog button listener; kind selects which action runs on target.
class DialogClickHandler(val target: BaseFragment, val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val fragment = target as FragmentGeneralSettings
                fragment.lifecycleScope.launch {
                    // Below STARTED the coroutine ends at once, so a stopped screen triggers
                    // neither logout nor navigation.
                    if (fragment.lifecycle.currentState< Lifecycle.State.STARTED) return@launch
                    // The logout call runs on the IO dispatcher, then execution returns to the
                    // scope's main dispatcher for the header resets and activity start.
                    withContext(Dispatchers.IO){
                        UserRepository.logout()
                    }
                    // Both stored bearer headers are cleared only after the logout call returns
                    // and before LoginActivity starts.
                    UserRepository.setBearerHeader("")
                    UserRepository.setBearerHeaderBackup("")
                    fragment.startActivity(Intent(fragment.requireContext(), LoginActivity::class.java))
                    fragment.activity?.finish()
                }
            }
            1 -> target.findNavController().popBackStack()
            else -> (target as GeofenceDetailsFragment).viewModel.deleteGeofence()
        }
    }
}
