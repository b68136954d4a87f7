/*
 * Maps each chat state from the fragment's view model onto the chat screen's widgets: the
 * recording indicators, the message input wrapper, the message list's enabled flag and the look of
 * the record and send buttons. The collector reads and writes the fragment's binding, input
 * watcher and view model directly, so it must run only while the fragment's views exist.
 * Collection pauses while the lifecycle is below STARTED and resumes on return. collectLatest
 * cancels handling of a state as soon as a newer one arrives.
 */
package com.sylerix.watch.ui.chat

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.chat.ChatState
import com.sylerix.watch.R
import kotlinx.coroutines.flow.collectLatest
import app.watch.listeners.SwitchEditorActionListener
import androidx.core.content.ContextCompat.getColorStateList
import app.map.widgets.LoadingSpinnerDrawable

class ViewStateCollector(private val fragment: ChatFragment) {

    /**
     * Suspends the caller while collecting and returns only once the fragment's lifecycle is
     * destroyed or the calling coroutine is cancelled.
     */
    suspend fun collect() {
        fragment.viewModel.stateFlow.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collectLatest {
                fragment.binding.recordingTime.isVisible = (it == ChatState.AUDIO_RECORDING)
                fragment.binding.recordingView.isVisible = (it == ChatState.AUDIO_RECORDED)

                val inputWatcher = fragment.inputWatcher

                // The watcher is detached before the text is cleared so that clearing the input
                // does not itself report a text change; it is attached again further down.
                if (it == ChatState.READY_FOR_AUDIO) {
                    fragment.binding.titleInput.removeTextChangedListener(inputWatcher)
                    fragment.binding.titleInput.setText("")
                    fragment.hideKeyboard()
                }
                if (it == ChatState.SENDING) {
                    fragment.hideKeyboard()
                }

                fragment.binding.chatMessageWrapper.isVisible =
                    (it == ChatState.READY_FOR_AUDIO || it == ChatState.TEXT_ENTERED)
                fragment.binding.recycler.isEnabled =
                    (it == ChatState.READY_FOR_AUDIO || it == ChatState.TEXT_ENTERED)
                // This block runs for every state, so removing before adding keeps exactly one
                // copy of the watcher on the input instead of stacking a new one per emission.
                fragment.binding.titleInput.removeTextChangedListener(inputWatcher)
                fragment.binding.titleInput.addTextChangedListener(inputWatcher)
                // A new listener object is set on every emission, replacing the previous one.
                fragment.binding.titleInput.setOnEditorActionListener(SwitchEditorActionListener(fragment, 1))

                // A missing device or config counts as no voice chat.
                val hasVoiceChat =
                    (fragment.viewModel.selectedDevice.value?.config?.hasVoiceChat == true)

                val recordButton = fragment.binding.recordButton
                // The enabled flag is set for every state, but styling and visibility change only
                // when voice chat is available. Without voice chat, in AUDIO_RECORDING or
                // READY_FOR_AUDIO the button keeps whatever visibility it last had.
                recordButton.isEnabled = hasVoiceChat
                // For example, AUDIO_RECORDED hides the button whether or not voice chat is
                // available, while READY_FOR_AUDIO with voice chat shows the bordered microphone
                // icon.
                when (it) {
                    ChatState.AUDIO_RECORDING -> {
                        if (hasVoiceChat) {
                            recordButton.imageTintList = getColorStateList(
                                recordButton.context,
                                R.color.theme_white
                            )
                            recordButton.backgroundTintList = getColorStateList(
                                recordButton.context,
                                R.color.theme_v
                            )
                            recordButton.setImageDrawable(
                                ContextCompat.getDrawable(recordButton.context, R.drawable.ic_micro_stop)
                            )
                            recordButton.isVisible = true
                        }
                    }
                    ChatState.READY_FOR_AUDIO -> {
                        if (hasVoiceChat) {
                            recordButton.backgroundTintList = getColorStateList(
                                recordButton.context,
                                R.color.theme_border
                            )
                            recordButton.imageTintList = getColorStateList(
                                recordButton.context,
                                R.color.theme_text_primary
                            )
                            recordButton.setImageDrawable(
                                ContextCompat.getDrawable(recordButton.context, R.drawable.ic_micro)
                            )
                            recordButton.isVisible = true
                        }
                    }
                    ChatState.AUDIO_RECORDED,
                    ChatState.TEXT_ENTERED,
                    ChatState.SENDING -> recordButton.isVisible = false
                }

                val sendButton = fragment.binding.sendButton
                // The send button stays hidden and disabled until there is a recording or text to
                // send. It is then shown with the send icon.
                when (it) {
                    ChatState.AUDIO_RECORDING,
                    ChatState.READY_FOR_AUDIO -> {
                        sendButton.isEnabled = false
                        sendButton.isVisible = false
                    }
                    ChatState.AUDIO_RECORDED,
                    ChatState.TEXT_ENTERED -> {
                        sendButton.imageTintList = getColorStateList(
                            sendButton.context,
                            R.color.theme_white
                        )
                        sendButton.backgroundTintList = getColorStateList(
                            sendButton.context,
                            R.color.theme_v
                        )
                        sendButton.setImageDrawable(
                            ContextCompat.getDrawable(sendButton.context, R.drawable.ic_send)
                        )
                        sendButton.isEnabled = true
                        sendButton.isVisible = true
                    }
                    // While sending, the button stays visible but disabled, and its icon is
                    // replaced by a spinner tinted with the border colour, so it cannot be pressed
                    // again until the state changes.
                    ChatState.SENDING -> {
                        sendButton.isEnabled = false
                        sendButton.backgroundTintList = getColorStateList(
                            sendButton.context,
                            R.color.theme_v
                        )
                        sendButton.imageTintList = getColorStateList(
                            sendButton.context,
                            R.color.theme_border
                        )
                        sendButton.setImageDrawable(
                            LoadingSpinnerDrawable(sendButton.context, colorRes = R.color.theme_border)
                        )
                        sendButton.isVisible = true
                    }
                }
            }
    }
}
