package app.map.explorer

import android.os.RemoteException
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import choices.ChoiceClickListener
import com.sylerix.watch.ui.map.MapFragment
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.snackbar.Snackbar
import maps.MapHandle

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
                // One label per entry in types. Both must keep the same length and order.
                val labels = arrayOfNulls<String>(3)
                val fragment: Fragment = first as MapFragment
                val map = second as MapHandle
                val context = fragment.requireContext()
                val mapType = try {
                    map.delegate.mapType()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                val changer = MapFragment.MapTypeChanger(map)
                // map type values in the order of the labels below
                val types = listOf(1, 2, 4)
                labels[0] = context.getString(2131951951)
                labels[1] = context.getString(2131951952)
                labels[2] = context.getString(2131951950)
                // indexOf gives -1 when the current type is not 1, 2 or 4, and then no item is
                // checked. The listener gets types so it can map the chosen position back to a map
                // type.
                AlertDialog.Builder(context, 2132017452).setTitle(2131952254)
                    .setSingleChoiceItems(labels, types.indexOf(mapType), ChoiceClickListener(changer, types))
                    .show()
                return
            }
            else -> {
                // Any kind other than 0 treats owner as a Snackbar and payload as its action
                // listener.
                Snackbar.a(first as Snackbar, second as View.OnClickListener, data)
                return
            }
        }
    }
}
