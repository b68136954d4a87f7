/*
 * Lays out a list with the subclass's entries first, then at most one empty-text row, then an add
 * row, and binds each kind of row. Positions are worked out on every call from getDataCount,
 * getEmptyTextId, getEmptyLayoutId and maxItems. The row methods are final, so a subclass supplies
 * only data, texts and layouts through the open hooks. A click or switch change on an entry row
 * reports through onItemClick and setItemChecked, using the holder's position at the moment of the
 * event. The add row calls onAdd.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylerix.watch.R
import device.Device

/**
 * List of a watch's entries (alarms, rest times, contacts): one row per entry with icon, title,
 * subtitle and an on/off switch, an empty-list text, and a last row that adds an entry while the
 * watch's maximum is not reached.
 */
abstract class BaseListAdapter(
    val onAdd: () -> Unit,
    val onItemClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** How many entries the watch takes; no add row once reached. */
    var maxItems: Int = Int.MAX_VALUE
        /**
         * Only updateItem changes it. Until then the default keeps the add row shown.
         */
        private set

    abstract fun getDataCount(): Int
    abstract fun bindItem(holder: BaseViewHolder, position: Int)
    open fun setItemChecked(position: Int, checked: Boolean) {}

    @StringRes open fun getEmptyTextId(): Int = 0
    @StringRes open fun getLoadingTextId(): Int = 0
    @LayoutRes open fun getItemLayoutId(): Int = R.layout.list_item_entry
    @LayoutRes open fun getEmptyLayoutId(): Int = 0

    /** The watch (and its cap on entries) changed. */
    fun updateItem(max: Int, @Suppress("UNUSED_PARAMETER") device: Device) {
        maxItems = max
        notifyDataSetChanged()
    }

    /**
     * When there is data the empty row never shows. Without data it needs an empty text or an
     * empty layout.
     */
    private fun hasEmptyRow() = getDataCount() == 0 && (getEmptyTextId() != 0 || getEmptyLayoutId() != 0)
    /**
     * Example: with maxItems 5 and 5 entries there is no add row.
     */
    private fun hasAddRow() = getDataCount() < maxItems

    /**
     * Example: with no entries, an empty text and maxItems 3, the count is 2; position 0 is the
     * empty row and position 1 the add row.
     */
    final override fun getItemCount(): Int =
        getDataCount() + (if (hasEmptyRow()) 1 else 0) + (if (hasAddRow()) 1 else 0)

    final override fun getItemViewType(position: Int): Int = when {
        position < getDataCount() -> TYPE_ITEM
        // Any position past the entries that is not the empty row is the add row.
        hasEmptyRow() && position == getDataCount() -> TYPE_EMPTY
        else -> TYPE_ADD
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ITEM -> BaseViewHolder(inflater.inflate(getItemLayoutId(), parent, false))
            // Uses list_item_empty when the subclass gives no empty layout of its own.
            TYPE_EMPTY -> SimpleViewHolder(inflater.inflate(
                if (getEmptyLayoutId() != 0) getEmptyLayoutId() else R.layout.list_item_empty, parent, false))
            else -> SimpleViewHolder(inflater.inflate(R.layout.list_item_add, parent, false))
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_ITEM -> {
                holder as BaseViewHolder
                // Removes the old listener first. bindItem sets the switch through setSubtitle,
                // and otherwise a recycled holder's listener would report that as the user
                // toggling another row.
                holder.binding.toggleSwitch.setOnCheckedChangeListener(null)
                bindItem(holder, position)
                // Reads bindingAdapterPosition when the tap happens instead of capturing position,
                // so the callback gets the row's current place after inserts or removals.
                holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
                holder.binding.toggleSwitch.setOnCheckedChangeListener { _, checked ->
                    setItemChecked(holder.bindingAdapterPosition, checked)
                }
            }
            // If a custom empty layout's root is not a TextView, it keeps its own content. The
            // text is set only when an id is given.
            TYPE_EMPTY -> (holder.itemView as? TextView)?.let { if (getEmptyTextId() != 0) it.setText(getEmptyTextId()) }
            else -> holder.itemView.setOnClickListener { onAdd() }
        }
    }

    /** The views of an entry row. */
    class RowViews(root: View) {
        /**
         * The views are looked up once per holder, so binding a row does not search the view tree
         * again.
         */
        val itemIconIv: ImageView = root.findViewById(R.id.item_icon_iv)
        val titleText: TextView = root.findViewById(R.id.item_title)
        val subtitleText: TextView = root.findViewById(R.id.item_subtitle)
        val nextDayLabel: TextView = root.findViewById(R.id.next_day_label)
        val toggleSwitch: SwitchCompat = root.findViewById(R.id.toggle_switch)
    }

    class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = RowViews(view)

        fun setIcon(@DrawableRes icon: Int) = binding.itemIconIv.setImageResource(icon)

        fun setTitle(title: CharSequence?) {
            binding.titleText.text = title
        }

        /** The subtitle and the state of the row's switch. */
        fun setSubtitle(subtitle: CharSequence?, checked: Boolean) {
            binding.subtitleText.text = subtitle
            // This fires no callback, because onBindViewHolder removes the listener before
            // bindItem runs.
            binding.toggleSwitch.isChecked = checked
        }
    }

    class SimpleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_ITEM = 0
        const val TYPE_EMPTY = 1
        const val TYPE_ADD = 2
    }
}
