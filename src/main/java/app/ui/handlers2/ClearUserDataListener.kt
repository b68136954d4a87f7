/*
 * Runs the fragment's clearUserData with the stored application context in the fragment's
 * lifecycle scope whenever any dialog button is pressed. The button index is ignored.
 */
package app.ui.handlers2

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.ui.generalsettings.subpages.userdata.FragmentUserData
import kotlinx.coroutines.launch

class ClearUserDataListener(
    private val fragment: FragmentUserData,
    private val appContext: Context
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        fragment.lifecycleScope.launch {
            fragment.clearUserData(appContext)
        }
    }
}
