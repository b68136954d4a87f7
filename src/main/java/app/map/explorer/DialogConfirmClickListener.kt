/*
 * Puts the selected track into explorer tracking mode when the dialog is confirmed. While the
 * locate progress view is hidden it starts EnterExplorerModeCoroutine; otherwise it runs
 * EnteringFailedCoroutine for the track's backend id.
 */
package app.map.explorer

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import com.sylerix.watch.data.repositories.base.TrackingMode
import com.sylerix.watch.ui.map.MapFragment
import kotlinx.coroutines.launch

class DialogConfirmClickListener(
        private val dialog: AlertDialog,
        private val f: MapFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val model = f.viewModel
        if (f.binding.locateDeviceProgress.visibility == View.GONE) {
            model.viewModelScope.launch {
                EnterExplorerModeCoroutine(model)
            }
        } else {
            val track = model.findSelectedTrack()
            // With no selected track or no backend id, the click only closes the dialog and leaves
            // the mode unchanged.
            track?.backendId?.let { backendId ->
                // Kept so a refused command puts the track back into its earlier mode.
                val backup = track.trackingMode
                model.viewModelScope.launch {
                    if (EnteringFailedCoroutine(backendId)) {
                        track.trackingMode = backup
                        f.updateTrackingIcon()
                    }
                }
            } ?: return
        }
        // The mode is set before either coroutine finishes, so the icon changes at once. If a
        // track was in another mode and the coroutine later returns true, that mode and its icon
        // come back.
        f.viewModel.findSelectedTrack()?.trackingMode = TrackingMode.EXPLORER
        f.viewModel.findSelectedTrack()
        f.updateTrackingIcon()
    }
}
