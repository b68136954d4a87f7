/*
 * Binds a fixed list of bar items. The icon, badge and enabled look come from each item on every
 * bind, and only enabled items report taps.
 */
package navbar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylerix.watch.R

/**
 * The map's bottom bar: one icon per [NavItem]; a tap hands the item's id to [onItemSelected].
 */
class NavAdapter(
    private val items: List<NavItem>,
    private val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<NavAdapter.NavViewHolder>() {

    /** The id of the current screen; its item shows the selected icon. */
    var currentFragmentId: Int = 0

    class NavViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.nav_icon)
        val badge: TextView = view.findViewById(R.id.nav_badge)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NavViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_nav, parent, false)
    )

    override fun onBindViewHolder(holder: NavViewHolder, position: Int) {
        val item = items[position]
        // A change to currentFragmentId shows in the icons only once the items are bound again.
        holder.icon.setImageResource(if (item.id == currentFragmentId) item.selectedIcon else item.icon)
        // A count of 0 or below hides the badge.
        holder.badge.visibility = if (item.badgeCount > 0) View.VISIBLE else View.GONE
        holder.badge.text = item.badgeCount.toString()
        holder.itemView.isEnabled = item.isEnabled
        // Disabled items are drawn at 40% opacity.
        holder.itemView.alpha = if (item.isEnabled) 1f else 0.4f
        holder.itemView.setOnClickListener {
            // Repeating the isEnabled check means a disabled item never calls onItemSelected.
            if (item.isEnabled) onItemSelected(item.id)
        }
    }

    override fun getItemCount() = items.size
}
