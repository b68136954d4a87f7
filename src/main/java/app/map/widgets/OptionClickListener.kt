package app.map.widgets

import android.content.DialogInterface
import com.sylerix.watch.data.database.entities.location.LocatingType

class OptionClickListener(
    private val onTypeSelected: (LocatingType?) -> Unit,
    private val itemValues: List<LocatingType?>
) : DialogInterface.OnClickListener {

    /**
     * which is the tapped row's position, so itemValues must list types in the same order as the
     * dialog's items.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        onTypeSelected(itemValues[which])
        dialog.dismiss()
    }
}
