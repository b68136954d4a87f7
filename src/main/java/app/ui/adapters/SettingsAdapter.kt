/*
 * Shows a mixed list of settings entries in a RecyclerView. SettingsHeadline entries get view type
 * 1 and all others type 0, so onCreateViewHolder inflates either a headline row or a message row.
 * onBindViewHolder then fills the row by matching the holder class. Non-headline entries are cast
 * to SettingsItem when bound, so items must hold only these two kinds. Tapping an item row passes
 * its SettingsItem to onItemClick.
 */
package app.ui.adapters

import app.util.context
import com.sylerix.watch.customui.settings.items.SettingsHeadline
import com.sylerix.watch.customui.settings.items.SettingsItem
import com.sylerix.watch.customui.settings.items.SettingsItemBase
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.MessageRowBinding
import app.binding.TextPairBinding
import com.sylerix.watch.R

class SettingsAdapter(
    val onItemClick: (SettingsItem) -> Unit,
    settings: List<SettingsItemBase>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list here sends no change notification, so callers must notify the adapter
     * themselves.
     */
    var items: List<SettingsItemBase> = settings

    inner class ItemViewHolder(val binding: MessageRowBinding) :
        RecyclerView.ViewHolder(binding.rootView)

    inner class HeadlineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Assigned right after construction in onCreateViewHolder, before any bind reads it.
         */
        lateinit var binding: TextPairBinding
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is SettingsHeadline) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_headline, parent, false) as androidx.appcompat.widget.AppCompatTextView
            HeadlineViewHolder(view).apply {
                binding = TextPairBinding.bind(view)
            }
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.message_row, parent, false)
            ItemViewHolder(MessageRowBinding.bind(view))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeadlineViewHolder -> {
                val item = items[position] as SettingsHeadline
                holder.binding.secondText.setText(item.titleRes)
            }

            is ItemViewHolder -> {
                val settingsItem = items[position] as SettingsItem
                with(holder.binding) {
                    // The icon resource is always loaded; unlike title and subtitle, it has no -1
                    // fallback.
                    iconImage.setImageDrawable(
                        ContextCompat.getDrawable(context, settingsItem.icon)
                    )
                    // A resource id of -1 means the plain text is used instead.
                    if (settingsItem.titleRes != -1) {
                        titleText.setText(settingsItem.titleRes)
                    } else {
                        titleText.text = settingsItem.title
                    }

                    // The subtitle has no plain-text fallback, so without a resource the view is
                    // hidden, and GONE also removes its space from the row.
                    if (settingsItem.subtitleRes != -1) {
                        messageText.setText(settingsItem.subtitleRes)
                        messageText.visibility = View.VISIBLE
                    } else {
                        messageText.visibility = View.GONE
                    }

                    // The listener is set on every bind, so a recycled row always reports the item
                    // now at its position.
                    rootView.setOnClickListener { onItemClick(settingsItem) }
                }
            }
        }
    }

    override fun getItemCount() = items.size
}
