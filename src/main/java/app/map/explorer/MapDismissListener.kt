/*
 * When the dialog it is set on closes, it launches the view model's update-interval coroutine in
 * viewModelScope and stores that job in updateJob.
 */
package app.map.explorer

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.launch

class MapDismissListener(val fragment: MapFragment) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface?) {
        val viewModel = fragment.viewModel
        viewModel.updateJob = viewModel.viewModelScope.launch { viewModel.CallUpdateIntervalCoroutine() }
    }
}
