/*
 * Turns each new media path into a coroutine that forwards playback percentages from
 * MediaPlaybackCoroutine to onProgress.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class PlayerPathListener(
    private val viewModel: ChatViewModel,
    private val onProgress: (Float) -> Unit
) : (String) -> Unit {
    /**
     * Each call launches a separate collection, and nothing here cancels earlier ones.
     */
    override fun invoke(newPath: String) {
        viewModel.viewModelScope.launch {
            callbackFlow<Float> { MediaPlaybackCoroutine(viewModel, newPath)(this) }.collect { percentage ->
                onProgress(percentage)
            }
        }
    }
}
