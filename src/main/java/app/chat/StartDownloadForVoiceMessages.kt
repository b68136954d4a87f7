/*
 * Downloads a message's voice file on IO, then watches recordings for the entry with the same
 * backendId and reports its stored path once through onResult, while Failure results are
 * re-emitted on eventFlow.
 */
package app.chat

import app.repository.coroutines.downloadVoiceMessageCoroutine
import callbacks.ErrorStateFactory
import data.message.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import resource.Resource

suspend fun ChatViewModel.startDownloadForVoiceMessages(
    message: Message,
    onResult: (String) -> Unit
) = withContext(Dispatchers.IO) {
    // Guards onResult so that later recordings emissions report nothing.
    var fired = false
    downloadVoiceMessageCoroutine(message)
        .flowOn(Dispatchers.IO)
        .catch {
            // A thrown error becomes an emitted value, so it reaches the checks below instead of
            // propagating.
            emit(ErrorStateFactory.fromThrowable(it, it))
        }
        .collectLatest {
            if (it is Resource.Success) {
                recordings.collectLatest { recs ->
                    val rec = recs.firstOrNull { it.backendId == message.backendId }
                    // the list may still be the one from before the download: wait for the stored path
                    if (rec != null && rec.voiceMessagePath == null) return@collectLatest
                    // Only the first match is reported back
                    if (fired.not()) {
                        fired = true
                        // An empty string is sent when no entry has the backendId.
                        onResult(rec?.voiceMessagePath ?: "")
                    }
                }
            }
            if (it is Resource.Failure) {
                eventFlow.emit(it)
            }
        }
}
