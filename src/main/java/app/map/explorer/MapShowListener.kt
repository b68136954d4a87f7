/*
 * When its dialog appears, it notifies the fragment's view model through onDialogShown.
 */
package app.map.explorer

import android.content.DialogInterface
import com.sylerix.watch.ui.map.MapFragment

class MapShowListener(val fragment: MapFragment) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        fragment.viewModel.onDialogShown()
    }
}
