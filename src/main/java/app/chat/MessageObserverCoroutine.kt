/*
 * Keeps the chat list in step with the view model's recordings for as long as the fragment is at
 * least CREATED. For each emitted list it keeps only messages newer than 24 hours, pairs each with
 * a bubble colour, sorts them newest first and hides repeated sender names. After intervalMs it
 * swaps them into the adapter on the main thread. isReady is set on entry and cleared at the first
 * publish, so markAllAsRead runs once per call. isIdle gates a single delayed scroll to the top.
 */
package app.chat

import com.sylerix.watch.R
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.sylerix.watch.data.utlis.Sender
import com.sylerix.watch.ui.chat.ChatFragment
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Suspends for as long as the flow is collected, so it has to be called from a coroutine.
 */
suspend fun MessageObserverCoroutine(fragment: ChatFragment){
    fragment.isReady = true

    val flow=fragment.viewModel.recordings.flowWithLifecycle(
        fragment.lifecycle,
        Lifecycle.State.CREATED
    )

    flow.collectLatest { messageList ->
        val device = fragment.viewModel.selectedDevice.value
        // When the fragment is detached or no device is selected, the emission is skipped and
        // isReady stays true for the next one.
        val context = fragment.context ?: return@collectLatest
        if (device == null) return@collectLatest
        // Only messages of the last 24 hours are shown
        val timeThreshold = Instant.now().minusSeconds(86400L)

        val filteredMessages = messageList
            .filter { it.time.isAfter(timeThreshold) }
            .map { message ->
                val color = if (message.sentBy == Sender.DEVICE) device.parseThemeColor() else ContextCompat.getColor(context, R.color.wrapper_own_message)
                Pair(message, color)
            }
            .sortedByDescending { it.first.time }
            .toMutableList()

        // Hide the sender name on messages that follow one from the same sender within 5 seconds
        for (index in filteredMessages.indices) {
            if (index == 0) continue

            val current = filteredMessages[index]
            val previous = filteredMessages[index - 1]

            // Because current is never newer than previous, this compares how far apart the two
            // are: with previous at 12:00:10, a current at 12:00:07 (after 12:00:05) is hidden,
            // while one at 12:00:04 keeps its name.
            val isSameSenderWithinThreshold =
                current.first.senderName == previous.first.senderName &&
                        current.first.time.isAfter(previous.first.time.minusSeconds(5L))

            if (isSameSenderWithinThreshold) {
                // This changes the Message object itself, and nothing here ever sets the flag back
                // to true.
                filteredMessages[index].first.shouldShowSenderText = false
            }

        }


        // Clears the selection and stops playback before the list changes, so no row index is left
        // pointing at stale data.
        fragment.adapter.toggleSelection(RecyclerView.NO_POSITION)
        fragment.viewModel.stopPlayback()
        if (!fragment.binding.recyclerView.isVisible) {
            fragment.binding.recyclerView.visibility = View.VISIBLE
        }

        // The update runs in a scope of its own, so when collectLatest cancels an older list this
        // delayed swap still goes ahead.
        CoroutineScope(Dispatchers.IO).launch {
            delay(fragment.intervalMs)
            withContext(Dispatchers.Main) {
                    fragment.adapter.items.clear()
                    fragment.adapter.items.addAll(filteredMessages)
                    fragment.adapter.notifyDataSetChanged()
                // Position 0 is the newest message, so this scrolls to the latest chat once, after
                // delayMs.
                if (fragment.isIdle){
                    fragment.isIdle = false
                    CoroutineScope(Dispatchers.IO).launch {
                        delay(fragment.delayMs)

                        withContext(Dispatchers.Main) {

                            fragment.binding.recyclerView.scrollToPosition(0)
                        }
                    }
                }
                if (fragment.isReady) {
                    fragment.isReady = false
                    fragment.viewModel.viewModelScope.launch {
                        fragment.viewModel.markAllAsRead(device)
                    }
                }
            }
        }

    }
}
