/*
 * Links the MediaPlayer completion callback to ChatViewModel.stopPlayback and holds no player
 * itself, so one instance works with any player it is registered on.
 */
package app.chat

import android.media.MediaPlayer

/**
 * Completion listener of the voice player: when the file has played to its end, playback is
 * stopped the same way as from outside, which ends the progress polling and reports the end.
 */
internal class PlaybackWaitAction(private val viewModel: ChatViewModel) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) {
        viewModel.stopPlayback()
    }
}
