/*
 * Opens a single-choice dialog for picking the GoogleMap type when a view is clicked; owner must
 * be the MapFragment and payload its map, and any kind other than 0 does nothing. The types list
 * and a MapTypeChanger wrapping the map go to OptionClickListener, which receives the dialog's
 * item clicks.
 */
package app.map.explorer

import com.sylerix.watch.R
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.map.widgets.OptionClickListener
import com.sylerix.watch.ui.map.MapFragment
import com.google.android.gms.maps.GoogleMap

class ChoiceClickHandler(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {

    override fun onClick(data: View?) {
        val second = payload
        val first = owner
        when (kind) {
            0 -> {
                val labels = arrayOfNulls<String>(3)
                val fragment: Fragment = first as MapFragment
                val map = second as GoogleMap
                val context = fragment.requireContext()
                val mapType = map.mapType
                val changer = MapFragment.MapTypeChanger(map)
                // map type values in the order of the labels below
                val types = listOf(1, 2, 4)
                labels[0] = context.getString(R.string.map_type_normal)
                labels[1] = context.getString(R.string.map_type_satellite)
                labels[2] = context.getString(R.string.map_type_hybrid)
                // indexOf gives -1 when the current type is not in the list, for example terrain,
                // so the dialog then opens with no item checked.
                AlertDialog.Builder(context, R.style.alert_dialog_style).setTitle(R.string.title_map_type)
                    .setSingleChoiceItems(labels, types.indexOf(mapType), OptionClickListener(changer, types))
                    .show()
                return
            }
        }
    }
}
