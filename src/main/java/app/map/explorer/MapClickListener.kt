/*
 * Handles clicks on map controls. clickType 0 opens the selection dialog, and any other value
 * opens a HeartsDialog for the selected track.
 */
package app.map.explorer

import android.view.View
import com.sylerix.watch.ui.map.MapFragment
import app.map.widgets.HeartsDialog

class MapClickListener(private val f: MapFragment, private val clickType: Int) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> f.showSelectionDialog()
            else -> {
                // The view lifecycle owner is not available while the view does not exist
                val owner = try {
                    f.viewLifecycleOwner
                } catch (ise: IllegalStateException) {
                    null
                } ?: return
                // With no selected track, nothing is shown. Otherwise the hearts setting is
                // widened to Long, and changes go to HeartsCountListener for that track.
                f.viewModel.findSelectedTrack()?.let { device ->
                    HeartsDialog(
                            f.requireContext(),
                            device.settings.hearts.toLong(),
                            owner,
                            MapFragment.HeartsCountListener(f, device)
                    )
                }
            }
        }
    }
}
