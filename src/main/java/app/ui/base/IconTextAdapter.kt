/*
 * Adapter for dialog lists in which each item pairs a string resource with a drawable resource,
 * shown as a platform select-dialog row with the icon left of the text.
 */
package app.ui.base

import com.sylerix.watch.R
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class IconTextAdapter(
    activity: BaseActivity,
    private val items: ArrayList<Pair<Int, Int>>
) : ArrayAdapter<Pair<Int, Int>>(
    activity,
    android.R.layout.select_dialog_item,
    android.R.id.text1,
    items
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        val tv = view.findViewById<TextView>(android.R.id.text1)
        // Without this, the row would show the Pair's toString(), so the text is replaced with the
        // string resource and the drawable is padded by the _5ssp dimension.
        tv.setText(items[position].first)
        tv.setCompoundDrawablesWithIntrinsicBounds(items[position].second, 0, 0, 0)
        tv.compoundDrawablePadding = tv.resources.getDimension(R.dimen._5ssp).toInt()
        return view
    }
}
