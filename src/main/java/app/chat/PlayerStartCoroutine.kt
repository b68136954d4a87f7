/*
 * Suspends the caller while playback percentages for one path are forwarded to onProgress.
 */
package app.chat

import kotlinx.coroutines.flow.callbackFlow

internal suspend fun playerStartCollect(viewModel: ChatViewModel, initialNewPath: String, onProgress: (Float) -> Unit) {
    callbackFlow<Float> { MediaPlaybackCoroutine(viewModel, initialNewPath)(this) }.collect { percentage -> onProgress(percentage) }
}
