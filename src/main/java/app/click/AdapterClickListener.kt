/*
 * Handles clicks on a ColorAdapter row when kind is 0 and otherwise performs NavigationUI up
 * navigation, with first and second cast to the types the chosen branch expects.
 */
package app.click

import android.view.View
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

class AdapterClickListener(
    val kind: Int,
    val first: Any,
    val second: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> (first as ColorAdapter).run {
                val previousPosition = selectedPosition
                val currentPosition = (second as ColorAdapter.ColorViewHolder).bindingAdapterPosition
                // Redrawing both the old and the new row moves the selection marker before the
                // callback receives the clicked position.
                notifyItemChanged(previousPosition)
                selectedPosition = currentPosition
                notifyItemChanged(currentPosition)
                onColorSelected.invoke(currentPosition)
            }
            else -> NavigationUI.navigateUp(
                first as NavController,
                second as AppBarConfiguration
            )
        }
    }
}
