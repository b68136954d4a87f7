/*
 * Shows a list of items, each with a badge count and an icon that switches to its selected
 * variant. The one item whose id equals selectedId also gets an animated check mark. Clicks report
 * the item id through onItemSelected.
 */
package ui.list

import anim.ViewAnimations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.sylerix.watch.R

class ItemListAdapter(
    val items: List<ListItem>,
    val onItemSelected: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * With an empty list this becomes -1, so no item appears selected unless an item has id -1.
     */
    var selectedId: Int = items.firstOrNull()?.id ?: -1

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val item = items[position]
        
        viewHolder.itemView.findViewById<TextView>(R.id.count).apply {
            // The badge hides for zero or negative counts; its text is still set.
            isVisible = item.badgeCount > 0
            text = item.badgeCount.toString()
        }
        
        val image = viewHolder.itemView.findViewById<ImageView>(R.id.image)
        image.setImageDrawable(
            ContextCompat.getDrawable(
                viewHolder.itemView.context,
                if (selectedId == item.id) item.selectedIconRes else item.iconRes
            )
        )
        
        viewHolder.itemView.findViewById<View>(R.id.check).apply {
            // Runs on every bind, so each rebind replays the 200 ms in or out animation; this
            // adapter never changes selectedId on click itself.
            if (item.id == selectedId) ViewAnimations.animateIn(200L, this) else ViewAnimations.animateOut(200L, this)
            isEnabled = item.isEnabled
        }
        
        viewHolder.itemView.setOnClickListener(ItemClickListener(0, item, this))
    }

    override fun getItemCount() = items.size
}
