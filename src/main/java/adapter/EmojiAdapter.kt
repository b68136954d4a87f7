/*
 * Shows every Emoji entry, in declaration order, as a square text cell, and remembers which one is
 * chosen. The chosen cell is drawn at full opacity and the others at half. A tap stores the tapped
 * position and rebinds all cells, so the previous choice dims.
 */
package adapter

import android.text.Html
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylerix.watch.utils.Emoji

/** A grid of the geofence emojis; a tap selects one (shown framed). */
class EmojiAdapter : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {
    /** Index into Emoji's declaration order. */
    var selectedPosition: Int = 0

    class EmojiViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = Emoji.entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        // 64 dp in pixels, for example 128 px at density 2.
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        return EmojiViewHolder(TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            gravity = Gravity.CENTER
            textSize = 28f
        })
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emoji = Emoji.entries[position]
        holder.text.text = Html.fromHtml(emoji.getHtml(), Html.FROM_HTML_MODE_LEGACY)
        holder.text.setBackgroundColor(holder.text.context.getColor(emoji.getBackgroundColor()))
        holder.text.alpha = if (position == selectedPosition) 1f else 0.5f
        holder.text.setOnClickListener {
            // The position is read when the tap happens, so a holder that has moved reports its
            // current index.
            selectedPosition = holder.bindingAdapterPosition
            notifyDataSetChanged()
        }
    }
}
