/*
 * Returns one of two results chosen by kind: for 0, an all-null LastLocationWithDevice array as
 * long as the target flow array; otherwise it may open a confirmation dialog and returns Unit.
 */
package app.map.explorer

import com.sylerix.watch.R
import android.app.AlertDialog
import app.basicsettings.system.BasicSettingsChildFragment
import app.location.LastLocationWithDevice
import app.startup.DialogClickListener
import kotlinx.coroutines.flow.Flow

/**
 * kind picks the branch; any value other than 0 expects target to be a
 * BasicSettingsChildFragment.
 */
class MapLambda2(private val target: Any, private val kind: Int) : () -> Any {
    public override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Array factory for the combined last-location flows
                @Suppress("UNCHECKED_CAST")
                arrayOfNulls<LastLocationWithDevice>((target as Array<Flow<*>>).size)
            }
            else -> {
                val p1 = target as BasicSettingsChildFragment
                // The dialog appears only when the selected device has a profile picture; with no
                // selected device or no picture nothing is shown.
                if (p1.viewModel.selectedDevice.value?.profilePic != null) {
                    val context = p1.requireContext()
                    // OK hands the fragment to DialogClickListener with code 1; cancel only
                    // dismisses.
                    AlertDialog.Builder(context).setTitle(R.string.watchsettings_userpicture_delete_title).setPositiveButton(R.string.general_ok, DialogClickListener(p1, 1)).setNegativeButton(R.string.general_cancel, null).show()
                }
                Unit
            }
        }
    }
}
