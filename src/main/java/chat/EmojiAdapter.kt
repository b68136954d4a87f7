/*
 * Adapter over the fixed ChatEmoji list that shows each emoji as a large centred text view.
 * Tapping one launches the send on the chat's view model.
 */
package chat

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.chat.sendEmoji
import com.sylerix.watch.ui.chat.ChatFragment
import com.sylerix.watch.utils.ChatEmoji
import kotlinx.coroutines.launch

/**
 * The emoji row of the chat: one entry per [ChatEmoji]; a tap sends that emoji to the selected
 * device.
 */
class EmojiAdapter(private val fragment: ChatFragment) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

    /**
     * The entry order fixes the positions, so reordering ChatEmoji reorders the row.
     */
    private val emojis = ChatEmoji.values()

    class EmojiViewHolder(val textView: AppCompatTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        // 8 dp converted to pixels, for example 16 px at density 2.0, used as padding on all four
        // sides.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, parent.resources.displayMetrics).toInt()
        val view = AppCompatTextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
        }
        return EmojiViewHolder(view)
    }

    override fun getItemCount(): Int = emojis.size

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emoji = emojis[position]
        holder.textView.text = emoji.getEmoji()
        // Accessibility services read out the constant's name rather than the glyph.
        holder.textView.contentDescription = emoji.name
        // Set on every bind because holders are recycled. The new listener replaces the one for
        // the emoji the holder showed before.
        holder.textView.setOnClickListener {
            val viewModel = fragment.viewModel
            // viewModelScope lets the send finish even when the chat view goes away before it
            // completes.
            viewModel.viewModelScope.launch { viewModel.sendEmoji(emoji) }
        }
    }
}
