/*
 * Sends an emoji message and mirrors its progress in the view model's send state: Loading sets
 * SENDING, and any other state sets READY_FOR_AUDIO. Thrown errors are emitted as states from
 * ErrorStateFactory, and failure states are also sent to the event flow.
 */
package app.chat

import app.repository.coroutines.SendEmojiMessageFlow
import resource.Resource
import callbacks.ErrorStateFactory
import com.sylerix.watch.utils.ChatEmoji
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

suspend fun ChatViewModel.sendEmoji(emoji: ChatEmoji) {
    withContext(Dispatchers.IO) {
        SendEmojiMessageFlow(emoji).sendEmojiMessage()
            .flowOn(Dispatchers.IO)
            .catch { cause ->
                emit(ErrorStateFactory.fromThrowable(cause, cause))
            }
            .collectLatest { state ->
                if (state == Resource.Loading) {
                    // The label is needed because a bare state here names the collected value, not
                    // the view model's field.
                    this@sendEmoji.state.value = SendState.SENDING
                } else {
                    this@sendEmoji.state.value = SendState.READY_FOR_AUDIO
                    if (state is Resource.Failure) {
                        eventFlow.emit(state)
                    }
                }
            }
    }
}
