/*
 * Renders a chat list of text, emoji and voice messages in a RecyclerView, using an outgoing
 * layout for messages sent by the app and an incoming layout for all others. Each row is a Message
 * paired with a tint colour. Both holder types tint the bubble, fill in the sender/time line, and
 * then show either the text (or a matching emoji) or a waveform with a play button and duration.
 * One row at a time can be selected as the playing row through toggleSelection. The adapter keeps
 * that position and a shared progressCallback, which the selected row's bind replaces with a
 * WaveformProgressAction so that later progress values move that row's waveform and countdown.
 * Because the callback is only installed during binding, a selection change needs a rebind, which
 * toggleSelection triggers with notifyDataSetChanged.
 */
package com.sylerix.watch.ui.chat

import android.media.MediaMetadataRetriever
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.alarm.ui.ClickActionListener
import adapter.ActivityAdapterBase
import colors.ColorContrast
import com.sylerix.watch.R
import com.sylerix.watch.data.utlis.Sender
import com.sylerix.watch.utils.ChatEmoji
import app.binding.AudioPlayerBinding
import app.binding.AudioPlayerItemBinding
import app.chat.ClickHandler
import data.message.Message
import java.io.File
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import crash.CrashReporter
import rm.com.audiowave.AudioWaveView
import utils.setDurationText

/**
 * ChatMessageAdapter
 *
 * This adapter manages the display and interaction logic for a chat conversation.
 * It binds each message entry to a custom ViewHolder (either incoming or outgoing),
 * supports playback selection with waveform progress, and can automatically
 * detect and display emojis when a message contains text only.
 *
 */
class ChatMessageAdapter(private val lifecycleScope: LifecycleCoroutineScope, val listener: ChatEventListener) : ActivityAdapterBase<RecyclerView.ViewHolder>(
    R.string.TextSendFailure,
    8, true, false, false
) {
    /**
     * Backing list: each Pair holds a message and the colour int used as that row's tint.
     * Positions index straight into it, so the adapter must be notified after any change to it.
     */
    val items = ArrayList<Pair<Message, Int>>()
    /**
     * Adapter position of the playing row, or -1 when none. Binding compares it with
     * bindingAdapterPosition to choose the pause icon, keep the duration text and install the
     * progress callback.
     */
    var selectedPosition = -1
    /**
     * Receives playback progress as a fraction 0..1. It starts as a no-op and is replaced when the
     * selected row binds or when the selection is cleared.
     */
    var progressCallback: (Float) -> Unit = IdleProgressAction.instance

    override fun getDataItemCount(): Int {
        return items.size
    }

    /**
     * Uses the message id as the row id.
     */
    override fun getItemId(position: Int): Long {
        return items[position].first.id
    }

    /**
     * Messages from Sender.APP get type 0 (outgoing layout) and every other sender gets 99
     * (incoming layout). onCreateItemViewHolder must test the same numbers.
     */
    override fun getDataItemViewType(position: Int): Int {
        return if (items[position].first.sentBy == Sender.APP) (0)
        else (99)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only 99 maps to incoming; any other type, including 0, falls through to outgoing.
        return if (viewType == 99) {
            val binding = AudioPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            IncomingViewHolder(binding)
        } else {
            val binding = AudioPlayerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            OutgoingViewHolder(binding)
        }
    }

    /**
     * Both holder types extend BaseChatViewHolder, so the cast holds for every holder created
     * above; the second pair value is passed on as the tint.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as BaseChatViewHolder).bindClick(item.first, item.second)
    }

    /**
     * Tapping the selected row again clears the selection, and any other position becomes
     * selected. Example: with 3 selected, toggle(3) gives -1, and toggle(5) then gives 5.
     */
    fun toggleSelection(position: Int) {
            // Sent before the change, while the current callback is still installed, so the
            // playing row's waveform drops to zero and its time shows the full length again.
            progressCallback(0f)
        if (selectedPosition == position) {
            selectedPosition = -1
        } else {
            selectedPosition = position
        }
        if (selectedPosition == -1) {
            // With nothing selected, later progress values must not reach the formerly selected
            // holder, so a no-op replaces its WaveformProgressAction.
            progressCallback = ResetProgressAction.instance
        }
        // The full rebind lets the newly selected row install its own callback in bindAudio and
        // refreshes the play/pause icon on every row.
        notifyDataSetChanged()
    }

    abstract inner class BaseChatViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        /**
         * The duration view, which WaveformProgressAction also rewrites with the remaining time.
         */
        abstract fun getPlayTimeView(): AppCompatTextView

        /**
         * The base only registers the row click; subclasses call super first and then bind their
         * own views.
         */
        open fun bindClick(message: Message, @ColorInt tint: Int) {
            itemView.setOnClickListener(ClickHandler(0, this@ChatMessageAdapter, message))
        }

        /**
         * Shows the voice-message variant: hides text and emoji, shows the waveform and its
         * container, loads waveform data and duration from the file, and sets the play button.
         */
        fun bindAudio(statusView: TextView, emojiView: TextView, waveformView: AudioWaveView, waveformContainer: LinearLayout,
                      playIconView: ImageView, message: Message, @ColorInt tint: Int) {
            statusView.visibility = View.GONE
            emojiView.visibility = View.GONE
            //region waveView
            waveformView.visibility = View.VISIBLE
            waveformView.waveColor = tint
            // Only user drags are forwarded. The view reports a percent from 0 to 100, so a drag
            // to 40 reaches the listener as 0.4.
            waveformView.setOnProgressListener { progress: Float, fromUser: Boolean ->
                if (fromUser) {
                    listener.onProgressChanged(progress / 100f)
                }
            }
            //endregion

            waveformContainer.visibility = View.VISIBLE
            var duration = 0L
            // Without any path there is no duration to show, so the else branch hides the play
            // time.
            if ((!message.voiceMessagePath.isNullOrEmpty())) {
                val voiceFile = File(message.voiceMessagePath ?: "")
                // If the path's file is missing, the play time is hidden and neither the waveform
                // data nor the duration is loaded, so duration stays 0.
                if (!voiceFile.exists()) {
                    getPlayTimeView().visibility = View.GONE
                }
                else {
                    // File bytes are read on the IO dispatcher; setRawData runs back on the
                    // scope's own dispatcher once the read finishes.
                    lifecycleScope.launch {
                        val data = withContext(Dispatchers.IO) {
                            voiceFile.readBytes()
                        }
                        waveformView.setRawData(data)
                    }
                    // The duration in ms comes from the file's metadata. If setDataSource throws,
                    // the error is reported to CrashReporter and binding carries on.
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(message.voiceMessagePath ?: "")
                    } catch (e: IllegalArgumentException) {
                        CrashReporter.getInstance().report(e)
                    } catch (e: RuntimeException) {
                        CrashReporter.getInstance().report(e)
                    }

                    // A missing duration key yields 0; release runs in finally whether extraction
                    // returns or throws.
                    duration = try { retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L } finally { retriever.release() }

                    val playDurationView = getPlayTimeView()

                    // The selected row keeps the countdown its callback last wrote instead of
                    // being reset to the full length.
                    if (bindingAdapterPosition != selectedPosition)
                        playDurationView.setDurationText(duration)
                    playDurationView.visibility = View.VISIBLE

                    // Non-selected rows show an empty waveform. The selected row instead takes
                    // over progressCallback, so the next progress value drives this holder.
                    if (bindingAdapterPosition != selectedPosition)
                        waveformView.progress = 0f
                    else {
                        progressCallback = WaveformProgressAction(waveformView, this, duration)
                    }
                }
            }
            else {
                getPlayTimeView().visibility = View.GONE
            }

            // While the message is downloading, a spinning indicator replaces the icon; otherwise
            // the selected row shows pause and every other row shows play.
            val playButton = (if (!message.isInDownload) { ContextCompat.getDrawable(playIconView.context,
                    if (bindingAdapterPosition == selectedPosition) R.drawable.ic_pause
                    else R.drawable.ic_play) }
            else {
                // The spinner colour contrasts with the tint: the light text colour on dark tints
                // and the dark loading colour on light ones.
                CircularProgressDrawable(playIconView.context).also { drawable ->
                    drawable.setColorSchemeColors(ContextCompat.getColor(itemView.context, if (ColorContrast.isDark(tint)) R.color.text_color_light else R.color.loading_indicator_dark))
                    drawable.start()
                }
            })

            playIconView.setImageDrawable(playButton)
            playIconView.visibility = View.VISIBLE

            playIconView.setOnClickListener(ClickActionListener(this@ChatMessageAdapter, message, this, 1))
        }

        fun applyTint(textContainer: LinearLayout, contentImageView: ImageView, contentImageViewContainer: TextView,
                      waveformContainer: LinearLayout, playIconView: ImageView, statusView: TextView, color: Int) {
            // Lightens the tint by blending in 60% white. For example, black 0xFF000000 becomes
            // 0xFF999999, since each channel is 0 + 0.6 × 255 = 153.
            val chatTintColor = ColorUtils.blendARGB(color, Color.WHITE, 0.6f)

            // The lighter shade colours the text bubble and tail, while the unblended colour goes
            // to the play-time background and the waveform container.
            textContainer.backgroundTintList = ColorStateList.valueOf(chatTintColor)
            contentImageView.imageTintList = ColorStateList.valueOf(chatTintColor)
            contentImageViewContainer.backgroundTintList = ColorStateList.valueOf(color)

            waveformContainer.backgroundTintList = ColorStateList.valueOf(color)
            // Dark base colours get the light text colour and light ones the dark, applied alike
            // to the play icon background, the status text and the play-time text.
            if (ColorContrast.isDark(color)) {
                val contrastColor = ContextCompat.getColor(itemView.context, R.color.text_color_light)
                playIconView.backgroundTintList = ColorStateList.valueOf(contrastColor)
                statusView.setTextColor(contrastColor)
                contentImageViewContainer.setTextColor(contrastColor)
            }
            else {
                val contrastColor = ContextCompat.getColor(itemView.context, R.color.text_color_dark)
                playIconView.backgroundTintList = ColorStateList.valueOf(contrastColor)
                statusView.setTextColor(contrastColor)
                contentImageViewContainer.setTextColor(contrastColor)
            }
        }

        /**
         * When the whole text is the name of a known ChatEmoji, the emoji is shown in place of the
         * text. All audio views are hidden in either case.
         */
        fun bindTextOrEmoji(statusView: TextView, emojiView: TextView, waveformView: AudioWaveView, waveformContainer: LinearLayout,
                                    playDurationView: TextView, message: String) {
            val emoji = ChatEmoji.findByName(message)
            if (emoji != null) {
                emojiView.text = emoji.getEmoji()
                emojiView.visibility = View.VISIBLE
                statusView.visibility = View.GONE
            }
            else {
                statusView.text = message
                statusView.visibility = View.VISIBLE
                emojiView.visibility = View.GONE
            }
            waveformView.visibility = View.GONE

            waveformContainer.visibility = View.GONE
            playDurationView.visibility = View.GONE
        }

        /**
         * Fills in the sender/time line and adds read or delivered ticks.
         */
        fun bindSender(showMessageTextBody: TextView, message: Message, incoming: Boolean) {
            showMessageTextBody.visibility = if (message.shouldShowSenderText) View.VISIBLE else View.GONE
            val context = showMessageTextBody.context

            val time = message.time
            // Messages from the current day show only "H:mm" (e.g. 9:05); older ones add day and
            // month as "dd.MM". Both use the device's time zone.
            val oneDayApart = DateUtils.isToday(time.toEpochMilli())
            // Without a sender name the first character of the formatted text is dropped
            showMessageTextBody.text = context.getString(R.string.FilterUsersTitle, message.senderName ?: "", if (oneDayApart) DateTimeFormatter.ofPattern("H:mm").format(time.atZone(ZoneId.systemDefault())) else DateTimeFormatter.ofPattern("dd.MM H:mm").format(time.atZone(ZoneId.systemDefault()))).drop(if (message.senderName == null) 1 else 0)

            // Read takes precedence over delivered. Incoming rows put the icon at the start (left)
            // and outgoing rows at the end (right); with neither flag set, the icons are cleared.
            if (message.read) {
                showMessageTextBody.setCompoundDrawablesWithIntrinsicBounds(if (incoming) R.drawable.ic_message_read else 0, 0, if (incoming) 0 else R.drawable.ic_message_read, 0)
            }
            else if (message.delivered) {
                showMessageTextBody.setCompoundDrawablesWithIntrinsicBounds(if (incoming) R.drawable.ic_message_received else 0, 0, if (incoming) 0 else R.drawable.ic_message_received, 0)
            }
            else {
                showMessageTextBody.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    /**
     * Layout for messages not sent by the app.
     */
    private inner class IncomingViewHolder(val binding: AudioPlayerBinding) : BaseChatViewHolder(binding.rootView) {
        override fun bindClick(message: Message, @ColorInt tint: Int) {
            super.bindClick(message, tint)

            val textContainer = binding.wrapper
            val contentImageView = binding.tail
            val contentImageViewContainer = binding.playTime
            val waveformContainer = binding.playButtonWrapper
            val playIconView = binding.play
            val statusView = binding.text

            applyTint(textContainer, contentImageView, contentImageViewContainer, waveformContainer, playIconView, statusView, tint)

            val showMessageTextBody: TextView = binding.sender
            bindSender(showMessageTextBody, message, true)
            // Clears the ticks that bindSender just set, so incoming rows never show read or
            // delivered icons.
            showMessageTextBody.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            val message1 = message.messageText
            val waveformView = binding.vis
            val emojiView = binding.iconText

            // Non-blank text takes precedence; a message with null or blank text is bound as a
            // voice message.
            if (!message1.isNullOrBlank()) {
                bindTextOrEmoji(statusView, emojiView, waveformView, waveformContainer, getPlayTimeView(), message1)
            }
            else {
                bindAudio(statusView, emojiView, waveformView, waveformContainer, playIconView, message, tint)
            }
        }

        override fun getPlayTimeView(): AppCompatTextView {
            return binding.playTime
        }
    }

    /**
     * Layout for Sender.APP messages; it binds like the incoming one but keeps the ticks.
     */
    private inner class OutgoingViewHolder(val binding: AudioPlayerItemBinding) : BaseChatViewHolder(binding.rootView) {
        override fun bindClick(message: Message, @ColorInt tint: Int) {
            super.bindClick(message, tint)

            val textContainer = binding.wrapper
            val contentImageView = binding.tail
            val contentImageViewContainer = binding.playTime
            val waveformContainer = binding.playButtonWrapper
            val playIconView = binding.play
            val statusView = binding.text

            applyTint(textContainer, contentImageView, contentImageViewContainer, waveformContainer, playIconView, statusView, tint)

            val showMessageTextBody: TextView = binding.sender
            bindSender(showMessageTextBody, message, false)

            val message1 = message.messageText
            val waveformView = binding.vis
            val emojiView = binding.iconText

            if (!message1.isNullOrBlank()) {
                bindTextOrEmoji(statusView, emojiView, waveformView, waveformContainer, getPlayTimeView(), message1)
            }
            else {
                bindAudio(statusView, emojiView, waveformView, waveformContainer, playIconView, message, tint)
            }
        }

        override fun getPlayTimeView(): AppCompatTextView {
            return binding.playTime
        }
    }
    /**
     * Callbacks to the host; onProgressChanged receives a 0..1 fraction from waveform drags.
     */
    interface ChatEventListener {
        fun onProgressChanged(progress: Float)
        fun onMessageClick(message: Message)
        fun onMessageSelected(selectedMessage: Message, position: Int)
    }

    /**
     * No-op callback used until a row is selected, shared through a single instance.
     */
    private class IdleProgressAction : (Float) -> Unit {
        override fun invoke(p1: Float) { }
        companion object {
            val instance = IdleProgressAction()
        }
    }
    /**
     * No-op installed when the selection is cleared; it is a separate class from the idle one but
     * also ignores its input.
     */
    private class ResetProgressAction : (Float) -> Unit {
        override fun invoke(p1: Float) { }
        companion object {
            val instance = ResetProgressAction()
        }
    }
}
