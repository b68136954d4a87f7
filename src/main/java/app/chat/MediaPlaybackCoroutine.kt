/*
 * Plays one audio file through the view model's shared MediaPlayer and sends playback progress
 * into a producer channel until that channel closes. It first stops any earlier playback, then
 * installs a stopCallback that sends 100 and closes the channel. It polls the position every
 * pollIntervalMs on the view model scope.
 */
package app.chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MediaPlaybackCoroutine(private val viewModel: ChatViewModel, private val path: String) {

    suspend operator fun invoke(progress: ProducerScope<Float>) {
        // Stop any current playback before starting.
        viewModel.stopPlayback()

        // Playback called with empty string to stop.
        if (path.isEmpty()) {
            // An empty path only stops playback and keeps the channel open until the collector
            // cancels.
            progress.awaitClose {}
            return
        }

        // Set the callback method so playback can be stopped from outside.
        viewModel.stopCallback = {
            progress.trySend(100f)
            progress.close()
        }

        viewModel.mediaPlayer.apply {
            reset()
            setDataSource(path)
            prepare()
            setOnCompletionListener(PlaybackWaitAction(viewModel))
            start()
        }

        // Poll on current progress.
        viewModel.playbackJob = viewModel.viewModelScope.launch {
            while (true) {
                if (!isActive) break

                withContext(Dispatchers.Main) {
                    viewModel.mediaPlayer.apply {
                        // Sends a fraction, for example 1500 / 6000 = 0.25; stopping sends 100
                        // instead.
                        progress.send(currentPosition.toFloat() / duration)
                    }
                }
                delay(viewModel.pollIntervalMs)
            }
        }

        // Suspends until stopCallback closes the channel or the collector cancels.
        progress.awaitClose {}
    }
}
